// Stand-in for the OneSignal push SDK: no push service is reached here. It keeps the settings the
// app starts it with.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    private static Builder settings;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /** The settings of the last init, or null before it. */
    public static Builder getSettings() {
        return settings;
    }

    public static class Builder {
        public boolean gmsMissingPromptDisabled;
        public OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;

        public Builder disableGmsMissingPrompt(boolean disable) {
            gmsMissingPromptDisabled = disable;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            inFocusDisplayOption = option;
            return this;
        }

        public void init() {
            settings = this;
        }
    }
}
