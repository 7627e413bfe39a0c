/*
 * Stand-in for the PDF pager library (see VerticalPdfViewPager): the pager adapter of one PDF file.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;

public class PDFPagerAdapter extends BasePDFPagerAdapter {

    public PDFPagerAdapter(Context context, String pdfPath) {
        super(context, pdfPath);
    }
}
