// Stand-in for the IM SDK's InitOption, written from the app's calls; see README
package io.rong.imlib.model;

/** Options of IMCenter.init; the stand-in has none to set. */
public class InitOption {
    private InitOption() {
    }

    public static class Builder {
        public InitOption build() {
            return new InitOption();
        }
    }
}
