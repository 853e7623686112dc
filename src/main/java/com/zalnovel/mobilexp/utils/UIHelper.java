/*
 * Small view helpers used across screens. An instance keeps the toolbar's title view once
 * setToolBar has found it, so later title changes skip the lookup. The static helpers show toasts
 * and dialogs, load images through Picasso with a fallback drawable, turn HTML into spans and size
 * list views to their content. setToolBar must run on an instance before setToolbarTitle.
 */
package com.zalnovel.mobilexp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.content.res.AppCompatResources;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.zalnovel.mobilexp.R;

public class UIHelper {

    public interface onBackClickListener {
        void onClickBack();
    }

    /**
     * Filled only by setToolBar; setToolbarTitle on an instance that has not run it throws
     * NullPointerException.
     */
    private TextView toolbarTitle;

    /**
     * The activity must implement onBackClickListener; the back arrow calls its onClickBack.
     */
    public void setToolBar(final AppCompatActivity activity, Toolbar toolbar, String title) {
        activity.setSupportActionBar(toolbar);
        // The built-in title is hidden because the layout's own toolbarTitle view shows it
        // instead.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbarTitle);
        toolbarTitle.setText(title);
        toolbar.setNavigationIcon(inflateVectorDrawable(activity, R.drawable.backbutton));
        // Set after setSupportActionBar, which installs its own navigation listener.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            // The cast runs at click time, so an activity without onBackClickListener fails with
            // ClassCastException only when back is pressed.
            @Override
            public void onClick(View view) {
                ((onBackClickListener) activity).onClickBack();
            }
        });
    }

    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    /**
     * Static form for callers without an instance; it looks up toolbarTitle on every call.
     */
    public static void setToolBarTitle(Toolbar toolbar, String title) {
        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText(title);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An empty url shows the placeholder, as a null one does (Picasso rejects "").
     */
    public static void loadImageViaPicasso(Context context, ImageView imageView, int placeholderRes, String url) {
        request(context, placeholderRes, url).into(imageView);
    }

    public static void loadImageViaPicasso(Context context, ImageView imageView, int placeholderRes, String url, int width, int height) {
        // Picasso rejects centerCrop without a prior resize; the image is scaled to fill width by
        // height and the overflow is cut off.
        request(context, placeholderRes, url).resize(width, height).centerCrop().into(imageView);
    }

    private static RequestCreator request(Context context, int placeholderRes, String url) {
        // Loading null makes Picasso show the placeholder without a request, and error() reuses
        // it, so a failed download looks the same as no url; for example "  " trims to empty and
        // counts as null.
        return Picasso.with(context).load(url == null || url.trim().isEmpty() ? null : url)
                .placeholder(placeholderRes).error(placeholderRes);
    }

    /**
     * Loads vector and bitmap drawables alike, on every API level.
     */
    public static Drawable inflateVectorDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Returns null for null text, so a data-bound view is cleared.
     */
    @SuppressWarnings("deprecation")
    public static Spanned getHtmlFormattedString(String html) {
        if (html == null) return null;
        // FROM_HTML_MODE_LEGACY keeps the block spacing of the one-argument form used below API
        // 24, so text looks alike on all versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return Html.fromHtml(html);
    }

    public static String getmyXPImageBaseurl() {
        return "https://uploads.example/media/uploads/";
    }

    /**
     * Sizes a ListView to the height of all its rows, so it does not scroll inside a scrolling
     * parent. Call it after setting the adapter.
     */
    public static void getListViewSize(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // Before the list is laid out its width is 0, so rows are then measured without a width
        // limit and long text counts as a single line.
        int widthSpec = listView.getWidth() > 0
                ? View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so no row
            // is reused while measuring.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 4 rows of 50 px with a 2 px divider and 8 px padding top
        // and bottom give 200 + 6 + 16 = 222. For an empty adapter the max keeps the divider term
        // at 0.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
    }

    /**
     * Another name for getListViewSize, with the same behaviour.
     */
    public static void setListFixedHeight(ListView listView) {
        getListViewSize(listView);
    }

    public static void setProductPuckUpListViewSize(ListView listView) {
        getListViewSize(listView);
    }

    public static void showAttentionDialog(AppCompatActivity activity, String title, String message) {
        // A null listener on OK still dismisses the dialog, since AlertDialog buttons close it by
        // default.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
