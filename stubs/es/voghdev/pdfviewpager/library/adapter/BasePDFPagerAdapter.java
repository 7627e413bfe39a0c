/*
 * Stand-in for the PDF pager library (see VerticalPdfViewPager): pages of a PDF file rendered
 * with android.graphics.pdf.PdfRenderer, one ImageView a page.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BasePDFPagerAdapter extends PagerAdapter {

    private final Context context;
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;
    private int pagesWithoutRenderer;

    /**
     * An unreadable file gives no pages. Where PdfRenderer cannot open the file (a host without
     * its native part), the file's page objects are counted and the pages show blank.
     */
    public BasePDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        try {
            descriptor = ParcelFileDescriptor.open(new File(pdfPath), ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException | LinkageError e) {
            close();
            pagesWithoutRenderer = countPages(pdfPath);
        }
    }

    private static int countPages(String pdfPath) {
        try {
            String text = new String(Files.readAllBytes(new File(pdfPath).toPath()), StandardCharsets.ISO_8859_1);
            // Where PdfRenderer cannot open the file, this stub counts each "/Type /Page" object
            // as one blank page, whereas the library gets its count only from PdfRenderer. "/Type
            // /Pages" tree nodes are not counted, because \b finds no boundary between "Page" and
            // "s". For example, a file with three page objects and one Pages node gives 3.
            Matcher page = Pattern.compile("/Type\\s*/Page\\b").matcher(text);
            int count = 0;
            while (page.find()) count++;
            return count;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return renderer == null ? pagesWithoutRenderer : renderer.getPageCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        if (renderer == null) {
            view.setBackgroundColor(Color.WHITE);
            container.addView(view);
            return view;
        }
        PdfRenderer.Page page = renderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth() * 2), Math.max(1, page.getHeight() * 2), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();
        view.setImageBitmap(bitmap);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Releases the renderer and the file. */
    public void close() {
        try {
            if (renderer != null) renderer.close();
            if (descriptor != null) descriptor.close();
        } catch (IOException ignored) {
            // nothing more to release
        }
        renderer = null;
        descriptor = null;
    }
}
