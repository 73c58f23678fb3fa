/*
 * Implements the pdf viewer's ScrollHandle as a padded label. setupLayout adds it to the viewer at
 * the right edge, setScroll shows it and places it along the viewer's height, and setPageNum sets
 * its text. hideDelayed hides it a second later unless another scroll comes first.
 */
package com.sollerio.gtmccloud.widget.pdf_handler;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;
import com.sollerio.gtmccloud.widget.view_tool.UtilTool;

/**
 * The viewer's scroll handle: a label on the right edge that shows the page number, moves with the scroll and hides
 * a second after it stops.
 */
public class PdfScrollHandle extends TextView implements ScrollHandle {
    private PDFView pdfView;
    /**
     * A single shared instance, so removeCallbacks in setScroll cancels a hide posted by
     * hideDelayed.
     */
    private final Runnable hideRunnable = this::hide;

    public PdfScrollHandle(Context context) {
        super(context);
        int p = UtilTool.getDP(context, 8);
        setPadding(p, p, p, p);
        setBackgroundColor(0xCC000000);
        setTextColor(Color.WHITE);
        // Starts hidden until the first scroll.
        setVisibility(INVISIBLE);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        pdfView.addView(this, params);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        // Needs setupLayout to have run first, since that is what sets pdfView.
        pdfView.removeView(this);
    }

    @Override
    public void setScroll(float position) {
        removeCallbacks(hideRunnable);
        show();
        // The top edge moves from 0 to the viewer's height minus the label's. A height of 1000, a
        // label of 100 and position 0.5 give 450.
        setY((pdfView.getHeight() - getHeight()) * position);
    }

    @Override
    public void setPageNum(int pageNum) {
        setText(String.valueOf(pageNum));
    }

    @Override
    public boolean shown() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        postDelayed(hideRunnable, 1000);
    }
}
