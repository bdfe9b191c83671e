/*
 * Stand-in for the expression library's MessagesCore (the library cannot be had here): formats a
 * bundle message with MessageFormat.
 */
package org.talend.maplang.common;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessagesCore {

    protected MessagesCore() {
    }

    public static String getString(String key, ResourceBundle bundle, Object... args) {
        try {
            return MessageFormat.format(bundle.getString(key), args);
        } catch (MissingResourceException e) {
            return "!" + key + "!"; //$NON-NLS-1$ //$NON-NLS-2$
        }
    }
}
