/*
 * Reads what the TalkingData plugin logs under its tag. It checks that the plugin starts with the
 * configured app ID and the channel, reports an anonymous account, and logs each custom event. A
 * Talking_Channel_ID metadata entry takes the place of the channel name.
 */
package com.jalretro.sxtalkingdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalretro.sxpluginsdk.SXPluginSDK;
import com.jalretro.sxpluginsdk.GameHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SXAnalyticsTest {

    /**
     * ShadowLog keeps every entry for the test, so indexes count from the first Init.
     */
    private static List<String> reported() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void talkingDataStartsWithTheConfigAndReceivesEvents() {
        new GameHost("store");
        List<String> reported = reported();
        assertEquals("init appID=TD0000000000000000000000000001 channel=store", reported.get(0));
        // The account ID varies, so only its shape is checked.
        assertTrue(reported.get(1), reported.get(1).matches("account \\S+ type=ANONYMOUS"));
        SXPluginSDK.GetAnalysisManager().CustomEvent("win", Collections.singletonMap("level", 3));
        assertEquals("event win {level=3}", reported().get(2));
    }

    @Test
    public void talkingChannelIdMetaDataWinsOverTheChannelName() {
        new GameHost("store");
        // Changes the metadata Bundle that Init requested, before the next plugin Init reads it.
        SXPluginSDK.GetAppInfo().metaData.putString("Talking_Channel_ID", "td-store");
        new SXAnalytics().Init("TD2");
        // Index 2 follows the host's own init and account lines.
        assertEquals("init appID=TD2 channel=td-store", reported().get(2));
    }
}
