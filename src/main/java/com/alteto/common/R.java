package com.alteto.common;

public final class R {
    private R() {
    }

    public static final class layout {
        public static int activity_protocol_webview = 2131558432;
        public static int dialog_privacy_consent = 2131558458;

        private layout() {
        }
    }

    public static final class string {
        public static int back = 2131886117;
        public static int privacy_btn_agree = 2131886349;
        public static int privacy_btn_disagree = 2131886350;
        public static int privacy_consent_body = 2131886351;
        public static int privacy_dialog_title = 2131886352;
        public static int privacy_disagree_message = 2131886353;
        public static int privacy_link_privacy = 2131886354;
        public static int privacy_link_user = 2131886355;
        public static int privacy_second_agree = 2131886356;
        public static int privacy_second_disagree = 2131886357;
        public static int protocol_title_privacy = 2131886358;
        public static int protocol_title_user = 2131886359;

        private string() {
        }
    }

    public static final class id {
        public static int privacy_btn_agree = 2131362327;
        public static int privacy_btn_disagree = 2131362328;
        public static int privacy_dialog_content = 2131362329;
        public static int privacy_dialog_title = 2131362330;
        public static int protocol_back = 2131362336;
        public static int protocol_title = 2131362337;
        public static int protocol_webview = 2131362338;

        private id() {
        }
    }

    public static final class drawable {
        public static int icon_arrow_left_gray = 2131231010;
        public static int icon_arrow_left_white = 2131231011;

        private drawable() {
        }
    }

    public static final class color {
        public static int privacy_link_color = 2131100588;

        private color() {
        }
    }
}
