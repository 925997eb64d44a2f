package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.registrationapp.Model.CabDocument;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Upload the fitness/chassis document, see all the cab's documents, go to the dashboard. */
public class UploadCabChachisTest extends BackendTest {

    @Test
    public void uploadsTheChassisDocumentAndListsEveryStoredDocument() throws Exception {
        logIn();
        String ownerId = newOwner();
        newCab(ownerId);
        uploadCabDocument(ownerId, 4, "1"); // the RC
        // As UploadCabRC's continue button opens it.
        UploadCabChachis screen = openOwnerStep(UploadCabChachis.class, ownerId);
        takePhoto(screen, R.id.document_fitness_report);
        // The upload reply's message appears as a toast, so seeing it means the save has finished.
        idleUntil(() -> "Document uploaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        List<CabDocument> stored = cabDetail(ownerId).getDocuments();
        assertEquals(2, stored.size());
        assertEquals(Integer.valueOf(14), stored.get(1).getDocumentTypeId());

        click(screen, R.id.btn_upload_document);
        CabAnnexureActivity annexure = next(screen, CabAnnexureActivity.class);
        RecyclerView list = annexure.findViewById(R.id.annexure_list);
        // Waits until the adapter is set before counting rows.
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(stored.size(), list.getAdapter().getItemCount());

        click(annexure, R.id.btn_dashboard);
        next(annexure, DashBoardActivity.class);
    }
}
