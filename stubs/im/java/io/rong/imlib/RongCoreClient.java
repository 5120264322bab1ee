// Stand-in for the IM SDK's RongCoreClient, written from the app's calls; see README
package io.rong.imlib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/** Registry of message types by the object name of their MessageTag; decodes payloads. */
public class RongCoreClient {
    private static final Map<String, Class<? extends MessageContent>> TYPES = new ConcurrentHashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(SightMessage.class);
        registerMessageType(HQVoiceMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        TYPES.put(tag.value(), type);
    }

    /** The object name of the content's type; null for UnknownMessage or untagged content. */
    public static String objectNameOf(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** The storage flag of an object name; unregistered names are stored and counted. */
    public static int flagOf(String objectName) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        MessageTag tag = type == null ? null : type.getAnnotation(MessageTag.class);
        return tag == null ? 3 : tag.flag();
    }

    /** Decodes a payload through the registered type's (byte[]) constructor, else as UnknownMessage. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = objectName == null ? null : TYPES.get(objectName);
        if (type != null) {
            try {
                return type.getDeclaredConstructor(byte[].class).newInstance((Object) data);
            } catch (ReflectiveOperationException | RuntimeException ignored) {
                // falls through to UnknownMessage
            }
        }
        return new UnknownMessage(data);
    }
}
