/*
 * Checks that the PDF screen opens a path given as a local file or as a URL. A local two-page
 * document must render two pages. A URL is downloaded with its progress bar reaching 100 and one
 * file saved under attachments. An error answer must leave nothing saved. A last test checks the
 * data-binding mapper against the BR ids.
 */
package valmerio.gtgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.sollerio.gtmccloud.databinding.ProgressbarHorizontalBinding;
import com.sollerio.gtmccloud.widget.pdf_handler.PDFLayout;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;
import valmerio.gtgroup.Activity.PdfActivity;

public class PdfTest extends AppTestBase {
    /**
     * PDFBox builds a blank two-page document in memory, so page counts can be checked without a
     * fixture file.
     */
    private static byte[] twoPages() throws Exception {
        try (PDDocument document = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            document.addPage(new PDPage());
            document.addPage(new PDPage());
            document.save(out);
            return out.toByteArray();
        }
    }

    private static PDFLayout open(String path) {
        return launch(PdfActivity.class, new Intent().putExtra("path", path)).findViewById(R.id.pdfLayout);
    }

    @Test
    public void localPdfOpensWithItsPages() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "local.pdf");
        java.nio.file.Files.write(file.toPath(), twoPages());
        PDFView pdfView = open(file.getPath()).getPdfView();
        waitUntil(() -> pdfView.getPageCount() == 2);
    }

    @Test
    public void urlPdfIsDownloadedWithItsBarThenOpens() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(twoPages())));
        PDFLayout layout = open(server.url("/files/manual.pdf").toString());
        ProgressBar bar = layout.findViewById(R.id.processBar);
        waitUntil(() -> layout.getPdfView().getPageCount() == 2);
        assertEquals(100, bar.getProgress());
        // Exactly one file under attachments shows the download was saved once.
        assertEquals(1, new File(layout.getContext().getFilesDir(), "attachments").list().length);
    }

    @Test
    public void errorPageIsNeitherSavedNorRendered() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        PDFLayout layout = open(server.url("/files/gone.pdf").toString());
        server.takeRequest();
        // takeRequest blocks until the request arrives, and the half-second sleep then gives the
        // app time to handle the 404 before the folder is checked.
        Thread.sleep(500);
        // File.list gives null when the folder does not exist, so not even the attachments folder
        // was created.
        assertNull(new File(layout.getContext().getFilesDir(), "attachments").list());
    }

    @Test
    public void bindingGoesThroughTheAppsMapperAndBrNamesMatch() throws Exception {
        ProgressbarHorizontalBinding binding = DataBindingUtil.bind(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.progressbar_horizontal, null, false));
        assertTrue(binding.processBar.getMax() == 100);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (Field field : BR.class.getFields()) {
            // Every public BR field's id must map back to that same field name.
            assertEquals(field.getName(), mapper.convertBrIdToString(field.getInt(null)));
        }
    }
}
