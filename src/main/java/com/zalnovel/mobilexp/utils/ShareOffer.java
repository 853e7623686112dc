/*
 * Captures the activity's window and shares it. takeScreenShot draws the decor view into a new
 * bitmap. savePic writes that bitmap as a PNG file and hands it, with a text, to the share
 * chooser.
 */
package com.zalnovel.mobilexp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shares a screenshot of the current screen together with a text.
 */
public class ShareOffer {

    public static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The window must already be laid out: an unmeasured decor view has zero size, and
        // createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as MyXP/FILENAME.png on external storage (the callers ask for the write
     * permission first) and opens the share chooser with the image and the text. From Android 7
     * on the image goes out through the app's FileProvider.
     */
    public static void savePic(Bitmap bitmap, String fileName, Activity activity, String shareText) {
        File dir = new File(Environment.getExternalStorageDirectory() + "/MyXP/");
        // The result of mkdirs is not read; if the folder could not be made, the FileOutputStream
        // below throws instead.
        if (!dir.exists())
            dir.mkdirs();
        File file = new File(dir, fileName + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A write failure ends here, so the chooser never opens for a file that was not
            // written.
            return;
        }
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        // Lets the receiving app read the content URI without holding a storage permission itself.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
