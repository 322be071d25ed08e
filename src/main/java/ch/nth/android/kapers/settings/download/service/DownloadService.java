/*
 * Downloads all offline content for the current language in one worker pass. It fetches the
 * language list to set up translations, then walks publication categories, layover categories and
 * ops guides, queuing icon images and PDF files. Images are fetched one by one through Glide,
 * blocking the worker thread. The PDFs are then handed to FileDownloader as one queue, whose
 * callbacks arrive later through queueTarget. Each finished or failed item advances the shared
 * previousProgress counter, which notifyProgress turns into a percentage for the notification and
 * the ResultReceiver; reaching 100 sends the completion timestamp.
 */
package ch.nth.android.kapers.settings.download.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import ch.nth.android.kapers.R;
import ch.nth.android.kapers.data.Dms;
import ch.nth.android.kapers.data.KapersProviders;
import ch.nth.android.kapers.data.model.Category;
import ch.nth.android.kapers.data.model.Language;
import ch.nth.android.kapers.data.model.LayoverCategory;
import ch.nth.android.kapers.data.model.Layoverinfo;
import ch.nth.android.kapers.data.model.OpsGuide;
import ch.nth.android.kapers.data.model.Publication;
import ch.nth.android.kapers.data.model.translations.Translations;
import ch.nth.android.kapers.data.model.translations.TranslationsHolder;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperCategory;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLanguage;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverCategory;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperLayoverinfo;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperOpsGuide;
import ch.nth.android.kapers.data.model.wrapper.ListWrapperPublication;
import ch.nth.android.kapers.data.utils.Prefs;
import ch.nth.android.kapers.data.utils.TranscodedImage;
import ch.nth.android.kapers.settings.download.Constants;
import ch.nth.networking.hauler.Listener;
import ch.nth.networking.hauler.Result;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

public class DownloadService extends IntentService {
    public static final String TAG = DownloadService.class.getSimpleName();

    /**
     * One ID serves startForeground, every progress update and the final cancel, so all of them
     * act on the same notification.
     */
    private static final int KAPERS_DOWNLOAD_NOTIFICATION_ID = 100;
    /**
     * The count that the next finished item brings the total to. It starts at 1, so with 4 items
     * the first one reports 25 percent, and it is reset for each intent.
     */
    private double previousProgress = 1;
    /*Contains already downloaded links*/
    private DownloadedLinks links;

    private DownloadedLinks downloadedPdfs;

    private int downloadedPdfsCounter;
    private HashMap<Integer, FileDownload> downloadProgress = new HashMap<>();

    /**
     * Queued PDF tasks. Besides being started together, this list is the duplicate check in
     * addPdfToQueue and half of the progress denominator.
     */
    final List<BaseDownloadTask> pdfDownloadTaskList = new ArrayList<>();
    /**
     * Images waiting for downloadImages; their count is the other half of the progress
     * denominator.
     */
    final List<ImageDownloadTask> imageDownloadTaskList = new ArrayList<>();

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    private int imagesToDownload = 0;
    private int imagesDownloaded = 0;

    /**
     * Taken from the intent extra; while it is null, no progress or completion result is delivered
     * to a caller.
     */
    private ResultReceiver receiver;

    /**
     * Shared by every PDF task and by the queue set built in downloadPdfs.
     */
    private FileDownloadListener queueTarget = new FileDownloadListener() {

        @Override
        protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
            Log.d(TAG, "retry() called with: task = [" + task.getUrl() + "], ex = [" + ex + "], retryingTimes = [" + retryingTimes + "], soFarBytes = [" + soFarBytes + "]");
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void blockComplete(BaseDownloadTask task) {
        }

        // completed() and error() move the count forward; retry() just logs.
        @Override
        protected void completed(BaseDownloadTask task) {


            Log.d(TAG, "Task url:" + task.getUrl() + " completed");
            // Appends the URL to the in-memory list built since onCreate and stores that whole
            // list in Prefs, where DeleteService reads it to find files to delete.
            links.setDownloadedLink(task.getUrl());
            Prefs.setDownloadedLink(links);

            // Example: with 3 images and 2 PDFs, the images have already moved the counter to 4,
            // so this first PDF reports floor(4/5*100) = 80 and the second reports 100.
            int progress = getTotalProgress(previousProgress);
            notifyProgress(progress);
            previousProgress+=1;

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            Log.e(TAG, "error for  : " + task.getUrl(), e);
            // A PDF that failed after its retries still counts as done, so progress reaches 100.
            notifyProgress(getTotalProgress(previousProgress));
            previousProgress+=1;

        }

        @Override
        protected void warn(BaseDownloadTask task) {
        }
    };

    public DownloadService() {
        super(TAG);
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        Log.i(TAG, "Service created");
        // Starts empty for each service instance; completed PDFs are appended to it.
        links = new DownloadedLinks();
        downloadedPdfs = Prefs.getDownloadedLinks();

        /*
        * Setup the notification*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setupNotification();
        }

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Service destroyed");

        super.onDestroy();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent() called with: intent = [" + intent + "]");
        // Each intent counts its own downloads.
        pdfDownloadTaskList.clear();
        imageDownloadTaskList.clear();
        previousProgress = 1;

        try {
           // Read again for every intent. On a ClassCastException, the receiver from the previous
           // intent, or null, stays in place.
           receiver = intent.getParcelableExtra(Constants.RECEIVER);
        }
        catch (ClassCastException ex){
            Log.e(TAG, ex.getMessage());
        }

        String languagesData = "";

        Response<ListWrapperLanguage> response = KapersProviders.get().getLanguages(null);

        if (response.isSuccessful()){
            for (Language item : response.body().getData()){
                // Blocking call on the worker thread. Translations come from the entry whose ISO
                // code matches the stored language, ignoring case; the last match wins, and with
                // no match the initial value is used.
                if (Prefs.getCurrentLanguageCode().equalsIgnoreCase(item.getIsoCode())) {
                    languagesData = item.getTranslations();
                    Log.d(TAG, "onResponse: languages" + languagesData);
                }
            }

            Translations.setup(languagesData);
            // The result callback does nothing, so the download goes on without using the result.
            Translations.request(new Listener<TranslationsHolder>() {
                @Override
                public void onResult(Result<TranslationsHolder> result) {
                }
            });
        }

        // Runs even when the language request failed.
        contentDownload(Prefs.getCurrentLanguageCode());
    }

    private void contentDownload(String langIso) {

        final String languageCode = langIso;

        // Each section is skipped on a null or unsuccessful response, so a failure in one still
        // lets the others queue their items.
        Response<ListWrapperCategory> responseCatPubs = KapersProviders.get().getPublicationsCategories(languageCode);

        if (responseCatPubs != null && responseCatPubs.isSuccessful()){
            ListWrapperCategory data = responseCatPubs.body();

            if (data != null) {
                List<Category> categories = data.getData();
                if (categories != null && !categories.isEmpty()) {
                    for (Category category : categories) {
                        if (category != null) {
                            addImageToQueue(category.getIcon(), 50, 50);
                            // Publications are fetched right away, with one blocking request per
                            // category, queuing 80x80 icons and PDFs.
                            downloadPublications(languageCode, category.getId());
                        }
                    }
                }
            }
        }

        Response<ListWrapperLayoverCategory> responseCatLayovers =  KapersProviders.get().getLayoverCategories(languageCode);

        if (responseCatLayovers != null && responseCatLayovers.isSuccessful()){

            ListWrapperLayoverCategory data = responseCatLayovers.body();

            if (data != null) {
                List<LayoverCategory> categories = data.getData();
                if (categories != null && !categories.isEmpty()) {
                    for (LayoverCategory category : categories) {
                        addImageToQueue(category.getIcon(), 50, 50);
                        downloadLayovers(languageCode, category.getId());
                    }
                }
            }
        }

        Response<ListWrapperOpsGuide> responseOpsGuides = KapersProviders.get().getOpsGuides(languageCode);

        if (responseOpsGuides != null && responseOpsGuides.isSuccessful()){

            ListWrapperOpsGuide data = responseOpsGuides.body();

            if (data != null) {
                List<OpsGuide> opsGuides = data.getData();

                if (opsGuides != null && !opsGuides.isEmpty()) {
                    for (OpsGuide opsGuideItem : opsGuides) {
                        // Ops guides add PDFs only, no images.
                        addPdfToQueue(opsGuideItem.getFile());
                    }
                }
            }
        }

        // Every add call has run by now, so the list sizes are final and each percentage uses the
        // full total. The images finish one by one before the PDF queue is started.
        downloadImages();
        downloadPdfs();
        // With nothing to fetch, everything is already here.
        if (getTotalDownloadCount() == 0) {
            notifyProgress(100);
        }
    }

    private void downloadPublications(String languageCode, String categoryId) {

        Response<ListWrapperPublication> responsePublications = KapersProviders.get().getPublications(languageCode, categoryId);

        if (responsePublications != null && responsePublications.isSuccessful()){
            ListWrapperPublication data = responsePublications.body();

            if (data != null) {
                List<Publication> publications = data.getData();
                if (publications != null && !publications.isEmpty()) {
                    for (Publication publication : publications) {
                        addImageToQueue(publication.getIcon(), 80, 80);
                        addPdfToQueue(publication.getFile());
                    }
                }
            }
        }
    }

    private void downloadLayovers(String languageCode, String categoryId) {

        Response<ListWrapperLayoverinfo> responseLayover = KapersProviders.get().getLayovers(languageCode, categoryId);

        if (responseLayover != null && responseLayover.isSuccessful()){

            ListWrapperLayoverinfo data = responseLayover.body();

            if (data != null) {

                List<Layoverinfo> layovers = data.getData();
                if (layovers != null && !layovers.isEmpty()) {
                    for (Layoverinfo layover : layovers) {
                        addImageToQueue(layover.getIcon(), 80, 80);
                        addPdfToQueue(layover.getFile());
                    }
                }
            }
        }
    }

    private void addPdfToQueue(String link) {
        if (TextUtils.isEmpty(link)) {
            Log.e(TAG, "Pdf link is empty");
            return;
        }
        File pdf = new File(FileDownloadUtils.getDefaultSaveFilePath(link));
        Log.d(TAG, "pdfDownload: " + pdf.getAbsolutePath() + " " + pdf.exists());

        // A file already at FileDownloader's default save path for this URL is not queued, so it
        // is not counted in the total.
        if (pdf.exists()) {
            return;
        }
        // A link that several items share is downloaded and counted once.
        for (BaseDownloadTask queued : pdfDownloadTaskList) {
            if (link.equals(queued.getUrl())) {
                return;
            }
        }

        // Each PDF request carries the Dms authorization header as it was when the task was
        // queued.
        final BaseDownloadTask pdfTask = FileDownloader.getImpl().create(link)
                .setListener(queueTarget)
                .addHeader("Authorization", Dms.with().getAuthHeader());

        pdfDownloadTaskList.add(pdfTask);

    }
    /**
     * A null image is skipped and adds nothing to the total. The two sizes choose the image
     * variant and the Glide download size.
     */
    private void addImageToQueue(TranscodedImage transcodedImage, int rotationWidth, int rotationHeight) {
        if (transcodedImage != null) {
            imageDownloadTaskList.add(new ImageDownloadTask(transcodedImage, rotationWidth, rotationHeight));
        }

    }

    private void downloadPdfs() {
        Log.d(TAG, "downloadPdfs: " + pdfDownloadTaskList.size());
        final FileDownloadQueueSet pdfQueueSet = new FileDownloadQueueSet(queueTarget);
        // A failing PDF is retried up to twice, with each retry logged, before error() counts it.
        pdfQueueSet.setAutoRetryTimes(2);
        pdfQueueSet.downloadTogether(pdfDownloadTaskList);
        pdfQueueSet.start();

    }

    private void downloadImages(){
        for (ImageDownloadTask item : imageDownloadTaskList) {

            final int rotationWidth = item.getWidth();
            final int rotationHeight = item.getHeight();

            // Chooses the URL of the image variant suited to this width and height.
            final String imageLink = item.getImage().getBestImageUrl(getApplicationContext(), rotationWidth, rotationHeight);

            FutureTarget<File> f = Glide
                    .with(getApplicationContext())
                    .load(imageLink)
                    .downloadOnly(rotationWidth, rotationHeight);
            try {
                // Blocks until the image is in the disk cache
                f.get();
            }
            catch (Exception ex) {
                // A failed image is logged and still counted below, so the run can still reach
                // 100.
                Log.e(TAG, "downloadImages: ", ex);
            }

            Log.d(TAG, "downloadImages: " + previousProgress);
            notifyProgress(getTotalProgress(previousProgress));
            previousProgress+=1;
        }
    }

    /**
     * Creates the channel and a builder with a determinate bar at 0 of 100 that alerts only on its
     * first post, then promotes the service to the foreground with it.
     */
    @RequiresApi(api = 26)
    private void setupNotification() {
        String channelId = "downloading_notification_channel";

        CharSequence channelName = "Fruchtxpress notification channel";
        int importance = NotificationManager.IMPORTANCE_DEFAULT;


        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

        notificationBuilder = new NotificationCompat.Builder(this, channelId);

        notificationBuilder.setContentTitle(Translations.getString("settingsDownload"))
                .setSmallIcon(R.drawable.ic_login_logo)
                .setProgress(100, 0, false)
                .setOnlyAlertOnce(true)
                .build();
        this.startForeground(KAPERS_DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build());
    }

    /**
     * Only a value of exactly 100 finishes the run. The 100 goes through the int overload and the
     * current time through the long overload, which DownloadReceiver stores as the last-download
     * time.
     */
    private void notifyProgress(int progress) {
        if (progress == 100) {
            Log.d(TAG, "completed:  DOWNLOAD FINISHED");
            deliverResultToReceiver(Constants.RESULT_PROGRESS, 100);
            deliverResultToReceiver(Constants.RESULT_COMPLETED, System.currentTimeMillis());
            // The notification only exists on API 26 and above
            if (notificationManager != null) {
                notificationManager.cancel(KAPERS_DOWNLOAD_NOTIFICATION_ID);
            }
        }
        else {
            if (notificationManager != null && notificationBuilder != null) {
                notificationBuilder.setProgress(100, progress, false);
                notificationManager.notify(KAPERS_DOWNLOAD_NOTIFICATION_ID, notificationBuilder.build());
            }
            Log.d(TAG, "completed:  DOWNLOAD PROGRESS CHANGED " + progress + " %");
            deliverResultToReceiver(Constants.RESULT_PROGRESS, progress);
        }
    }

    /**
     * Floors count divided by total as a percentage. For example, 2 of 3 gives floor(66.67) = 66,
     * and the last item of a run, where the count equals the total, gives 100.
     */
    private int getTotalProgress(double downloadProgress) {
        return (int) Math.floor(downloadProgress / getTotalDownloadCount() * 100);
    }

    /**
     * Counts only queued items, so files already on disk and null images are left out.
     */
    private int getTotalDownloadCount(){
        return pdfDownloadTaskList.size() + imageDownloadTaskList.size();
    }

    /**
     * The int and long overloads put the value under the PROGRESS or COMPLETED key that
     * DownloadReceiver reads for each result code; with a null receiver nothing is sent.
     */
    private void deliverResultToReceiver(int resultCode, int progress) {
        Bundle bundle = new Bundle();
        bundle.putInt(Constants.PROGRESS, progress);

        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }


    private void deliverResultToReceiver(int resultCode, long timestamp) {
        Bundle bundle = new Bundle();
        bundle.putLong(Constants.COMPLETED, timestamp);

        if (receiver != null) {
            receiver.send(resultCode, bundle);
        }
    }

}
