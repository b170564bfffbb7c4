package com.jalretro.sxpluginsdk;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131492891;

        private string() {
        }
    }
}
