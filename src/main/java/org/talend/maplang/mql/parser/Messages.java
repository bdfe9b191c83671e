package org.talend.maplang.mql.parser;

import java.util.ResourceBundle;

import org.talend.maplang.common.MessagesCore;

/**
 * Manages the I18n. This class must not contain any logic; it is just a helper class.
 */
public class Messages extends MessagesCore {

    /**
     * Loaded once, when the class is initialized. If no bundle exists for this base name,
     * getBundle throws MissingResourceException and the class fails to initialize.
     */
    private static final ResourceBundle MESSAGE_BUNDLE = ResourceBundle.getBundle("org.talend.maplang.mql.parser.messages"); //$NON-NLS-1$

    /**
     * Private so the class is used only through its static method.
     */
    private Messages() {
    }

    /**
     * Gets a translated message.
     * 
     * @param msgId the message key to be translated
     * @param args optional message arguments
     * @return the translated message
     */
    public static String getMessage(final String msgId, final Object... args) {
        return getString(msgId, MESSAGE_BUNDLE, args);
    }

}
