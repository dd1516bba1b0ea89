package com.zenviren.launcher.badge.badgesetting;

/**
 * Packages offered first on the notification-badge screen (besides the default dialer and SMS
 * apps): common messaging and social apps, whose notifications are the ones worth a badge.
 */
final class BadgeRecommendedAppsList {
    static final String[] recommendedApps = {
            "com.whatsapp",
            "com.facebook.orca",
            "com.facebook.katana",
            "com.instagram.android",
            "org.telegram.messenger",
            "com.skype.raider",
            "com.snapchat.android",
            "com.viber.voip",
            "jp.naver.line.android",
            "com.tencent.mm",
            "com.twitter.android",
            "com.discord",
            "org.thoughtcrime.securesms",
            "com.kakao.talk",
            "com.Slack",
            "com.google.android.apps.messaging",
    };

    private BadgeRecommendedAppsList() {
    }
}
