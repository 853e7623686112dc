package com.zalnovel.mobilexp.account;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zalnovel.mobilexp.AppTestCase;
import com.zalnovel.mobilexp.social.NewsFeedActivity;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import org.junit.Test;

/** J03: log in with e-mail and password. */
public class LoginTest extends AppTestCase {

    @Test
    public void loggingInStoresTheUserAndOpensTheFeed() {
        NewsFeedActivity feed = logIn();
        Context context = feed;
        assertEquals("1", SharedPrefUtility.getLoggedUserId(context));
    }
}
