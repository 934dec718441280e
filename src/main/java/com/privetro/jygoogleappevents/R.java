package com.privetro.jygoogleappevents;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int app_name=0x7f0b0020;
        public static final int facebook_app_id=0x7f0b0053;
        public static final int fb_login_protocol_scheme=0x7f0b0054;
    }
}
