/*
 * Shows a full-screen barcode view limited to QR codes and ends the activity with the first code
 * it decodes. The camera follows the activity's resume and pause.
 */
package com.zalnovel.mobilexp.coupons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;
import java.util.List;

/**
 * Scans the venue's QR code with the camera and returns its text as extra "result" (RESULT_OK);
 * Back returns RESULT_CANCELED. The caller asks for the camera permission first.
 */
public class ScannerActivity extends AppCompatActivity {
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeView = new DecoratedBarcodeView(this);
        setContentView(barcodeView);
        // Limiting the decoder to QR_CODE means other barcode types in view are ignored.
        barcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE)));
        // decodeSingle reports only one result, so barcodeResult runs at most once per launch.
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // The result is set before finish so that the caller receives it in
                // onActivityResult.
                setResult(RESULT_OK, new Intent().putExtra("result", result.getText()));
                finish();
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera runs only while the activity is resumed and is released in onPause.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
