// Stand-in for the IM SDK's IEmoticonTab, written from the app's calls; see README
package io.rong.imkit.conversation.extension.component.emoticon;

/** A tab of the emoticon board; the stand-in's input has no emoticon board. */
public interface IEmoticonTab {
}
