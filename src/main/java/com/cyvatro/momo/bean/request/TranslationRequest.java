/*
 * Gson writes the two fields under the keys text and to. A field left null is left out of the
 * body.
 */
package com.cyvatro.momo.bean.request;

/**
 * Body of whole/trans: the text to translate and the target language.
 */
public class TranslationRequest {
    String text;
    String to;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
