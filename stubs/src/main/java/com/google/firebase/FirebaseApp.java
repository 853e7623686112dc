// Stand-in for Firebase's com.google.firebase.FirebaseApp (not served by any registry). No
// Firebase service is used from here, so initializing does nothing.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    public static void initializeApp(Context context) {
    }
}
