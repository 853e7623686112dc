/*
 * Shows a dialog that turns a coupon code into a QR code image. newInstance stores the code in the
 * argument Bundle, and onViewCreated reads it back once the ImageView has been found.
 * generateQRCODE packs the logged-in user id and the code into a JSON text, which QRCodeEncoder
 * renders as a bitmap for that view.
 */
package com.zalnovel.mobilexp.coupons.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.utils.QRCodeEncoder;
import com.zalnovel.mobilexp.utils.SharedPrefUtility;

import org.json.JSONException;
import org.json.JSONObject;

public class BarcodeFragment extends DialogFragment {

    private ImageView imgbarcode;

    /**
     * Arguments survive fragment recreation, which a constructor parameter would not, so the code
     * is kept under the "barCode" key.
     */
    public static BarcodeFragment newInstance(String barCode) {
        BarcodeFragment fragment = new BarcodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("barCode", barCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_name, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imgbarcode = (ImageView) view.findViewById(R.id.imgbarcode);
        // A null or empty code skips encoding and leaves the ImageView blank.
        String barcode = getArguments().getString("barCode");
        if (barcode != null && !barcode.isEmpty()) {
            setBarCode(barcode);
        }
    }

    /**
     * Must run after onViewCreated has set imgbarcode, because the bitmap is written into that
     * view.
     */
    public void setBarCode(String stringBarCodeData) {
        generateQRCODE(stringBarCodeData, imgbarcode);
    }

    private void generateQRCODE(String couponCode, ImageView img) {
        Bitmap bitmap;
        // The QR payload is a JSON object, not a bare code: code ABC yields an object holding
        // coupon_code "ABC" next to the stored user id, so a scanner must parse JSON.
        JSONObject jsonobject = new JSONObject();
        try {
            jsonobject.put("ilikeitin_userid", SharedPrefUtility.getLoggedUserId(getActivity()));
            jsonobject.put("coupon_code", couponCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        QRCodeEncoder qrCodeEncoder;
        try {
            qrCodeEncoder = new QRCodeEncoder(jsonobject.toString(), null,
                    "TEXT_TYPE",
                    BarcodeFormat.QR_CODE.toString(), 150);
            bitmap = qrCodeEncoder.encodeAsBitmap();
            if (bitmap != null) {
                img.setImageBitmap(bitmap);
            } else {
                System.out.println("bitmap is null ");
            }
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
