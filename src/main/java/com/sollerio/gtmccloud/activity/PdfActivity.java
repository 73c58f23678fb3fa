/*
 * Shows the "title" extra in the header and hands the "path" extra to PDFLayout.into; the activity
 * itself only sets up the header and back button.
 */
package com.sollerio.gtmccloud.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.sollerio.gtmccloud.R;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;

/**
 * Shows the pdf at the path, or the http(s) url, it is given.
 */
public class PdfActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((PDFLayout) findViewById(R.id.pdfLayout)).into(getIntent().getStringExtra("path"));
    }

    /**
     * Takes a drawable resource id, not a colour value.
     */
    public void setTopLayoutColor(int drawableRes) {
        findViewById(R.id.topLayout).setBackgroundResource(drawableRes);
    }
}
