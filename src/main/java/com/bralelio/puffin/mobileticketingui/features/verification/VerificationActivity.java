/*
 * Lets the user see their verifications and supply a photo, taken with the front camera or picked
 * from the gallery, then cropped square and uploaded as multipart data. Loading runs along three
 * paths: tickets and the requirement each one names, the ticketing user with their photo, and the
 * user's past verifications. Three flags record which paths have finished, and updateVisibility
 * shows the list or the empty view only once all are set. onResume and the retry snackbars call
 * loadData, which repeats only the unfinished paths. Camera and storage permission controllers
 * gate the two photo sources, and temporary image files are deleted along the way.
 */
package com.bralelio.puffin.mobileticketingui.features.verification;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.commonsware.cwac.cam2.CameraActivity;
import com.commonsware.cwac.cam2.Facing;
import com.bralelio.puffin.mobileticketingapi.TicketFilters;
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingapi.models.users.current.TicketingUser;
import com.bralelio.puffin.mobileticketingapi.models.users.current.VerificationsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.ImageCache;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.ExpiredTicketNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitMigrator;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.verification.adapter.PictureViewHolder;
import com.bralelio.puffin.mobileticketingui.features.verification.adapter.VerificationAdapter;
import com.bralelio.puffin.mobileticketingui.features.verification.permissions.CameraPermissionController;
import com.bralelio.puffin.mobileticketingui.features.verification.permissions.StoragePermissionController;
import com.bralelio.ui.CancelConfirmDialog;
import com.bralelio.ui.ProgressDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

public class VerificationActivity extends AppCompatActivity implements CancelConfirmDialog.ConfirmationListener, VerificationPresenter.View, PictureViewHolder.Listener, CameraPermissionController.CameraCallback, StoragePermissionController.StorageCallback, PhotoInstructionsDialog.Listener {

	private static final String TAG = "VerificationActivity";

	/**
	 * Bundle key that keeps cameraUri across recreation. The camera writes to that URI, and the
	 * result for request code 1 crops it, so losing it on rotation or process death would leave
	 * nothing to crop.
	 */
	private static final String CAMERA_URI_KEY = "CAMERA_URI_KEY";

	@Inject public VerificationRequests verificationService;
	@Inject public VerificationPresenter verificationPresenter;
	@Inject public TicketingRepository ticketLoader;

	@Inject public TicketDatabase ticketStore;
	@Inject public PermitsDatabase permitStore;
	@Inject public HeartbeatPreferences heartbeatPreferences;

	private View snackbarView;
	private RecyclerView verificationsList;
	private View loadingIndicator;
	private TextView emptyView;

	private CameraPermissionController cameraPermissionController;
	private StoragePermissionController storagePermissionController;

	private Uri cameraUri;
	private Uri croppedUri;

	private VerificationAdapter verificationsAdapter;

	private ProgressDialog uploadDialog;
	/**
	 * Resolved requirement hrefs still to fetch. The TreeSet drops duplicates shared by several
	 * tickets and returns them in sorted order, so showNextRequirement always fetches first().
	 */
	private TreeSet<String> pendingRequirementKeys;

	/**
	 * Both load-retry snackbars call loadData, so a retry only refetches the paths whose flags are
	 * still false.
	 */
	private final Function0<Unit> onSnackbarRetryLoad = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			loadData();
			return null;
		}
	};

	/**
	 * Upload retries resend whatever croppedUri currently points at, without cropping again.
	 */
	private final Function0<Unit> onSnackbarRetryUpload = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			uploadPicture();
			return null;
		}
	};

	/**
	 * Requirements gathered so far for the adapter. loadData replaces it whenever tickets must be
	 * reloaded, so a repeated load does not append the same requirements twice.
	 */
	private List<VerificationRequirement> verificationRequirements = new ArrayList<>();

	/**
	 * Progress flags: ticketsLoaded is set by the ticket path, verificationsFetched by the user
	 * path, and pictureReady by showPhoto or showMissingUser. They outlive onPause, so a resumed
	 * screen continues where it stopped.
	 */
	private boolean ticketsLoaded = false;
	private boolean verificationsFetched = false;
	private boolean pictureReady = false;

	/**
	 * NEW_TASK allows this intent to be started from a context that is not an activity.
	 */
	public static Intent newIntent(Context context) {
		Intent intent = new Intent(context, VerificationActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppGraph.getInstance(getApplication()).getComponent().inject(this);

		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
		setContentView(R.layout.activity_verification_earlier);
		ActivityHelper.setupActionBar(this, true);

		snackbarView = findViewById(R.id.snackbar);
		verificationsList = findViewById(R.id.verifications);
		loadingIndicator = findViewById(R.id.loading_indicator);
		emptyView = findViewById(R.id.empty_verifications_view);

		cameraPermissionController = new CameraPermissionController(this, this);
		storagePermissionController = new StoragePermissionController(this, this);

		verificationsAdapter = new VerificationAdapter(this, this);

		// Only cameraUri is restored; everything else is reloaded by onResume, because the flags
		// start out false.
		if (savedInstanceState != null) {
			cameraUri = savedInstanceState.getParcelable(VerificationActivity.CAMERA_URI_KEY);
		}

		setupViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(VerificationActivity.CAMERA_URI_KEY, cameraUri);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When all three paths are already done, coming back to the screen, for example from the
		// settings page, triggers no refetch.
		if (!pictureReady || !ticketsLoaded || !verificationsFetched) {
			loadData();
		}
		EventLogger.logScreenView(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops pending ticket requests and detaches the presenter while the screen is paused;
		// onResume then restarts whichever paths had not finished.
		ticketLoader.dispose();
		verificationPresenter.detach();
	}

	@Override
	protected void onDestroy() {
		// Closes both stores that the ticket and permit callbacks write to, before the activity
		// itself is torn down.
		ticketStore.close();
		permitStore.close();
		super.onDestroy();
	}

	/**
	 * Shows the spinner, then starts only the loads still needed. One user fetch serves both the
	 * photo and the verifications list, so it runs if either flag is missing.
	 */
	private void loadData() {
		loadingIndicator.setVisibility(View.VISIBLE);
		if (!ticketsLoaded) {
			verificationRequirements = new ArrayList<>();
			ticketLoader.fetchUserTickets(onTicketsLoaded, onTicketsError, onTicketsRetry);
		}
		if(!pictureReady || !verificationsFetched) {
			ticketLoader.fetchTicketingUser(onUserLoaded, onUserError, onUserRetry);
		}
	}

	private void setupViews() {
		verificationsList.setItemAnimator(new DefaultItemAnimator());
		verificationsList.setLayoutManager(new LinearLayoutManager(this));
		verificationsList.setAdapter(verificationsAdapter);
		// One progress dialog is created here and reused for every upload attempt and retry.
		uploadDialog = new ProgressDialog(this, getString(R.string.uploading_picture));

		// Everything starts hidden; loadData reveals the spinner, and updateVisibility later swaps
		// it for the list or the empty view.
		loadingIndicator.setVisibility(View.GONE);
		verificationsList.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 9162: picture picked from the gallery
		if (requestCode == 9162) {
			if (resultCode == RESULT_OK) {
				startCrop(data.getData());
			} else {
				showError(R.string.verification_error);
			}
		}

		// The three request codes are checked independently; each result matches exactly one of
		// them.
		if (requestCode == UCrop.REQUEST_CROP) {
			if (resultCode == RESULT_OK) {
				handleCropResult(data);
			} else {
				showError(R.string.verification_error);
				// A cancelled or failed crop also removes the camera's temporary file.
				ImageCache.deleteCachedImage(cameraUri);
			}
		}

		// 1: picture taken with the camera
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				startCrop(cameraUri);
			} else {
				showError(R.string.verification_error);
				ImageCache.deleteCachedImage(cameraUri);
			}
		}
	}

	private void startCrop(Uri uri) {
		// The destination is always the file "cropped" in the cache directory, so each crop
		// overwrites the previous one.
		Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));

		UCrop.Options options = new UCrop.Options();

		options.setToolbarColor(ContextCompat.getColor(this, R.color.passenger_primary_normal));
		options.setStatusBarColor(ContextCompat.getColor(this, R.color.passenger_primary_dark_normal));
		options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.passenger_accent_normal));
		options.setCircleDimmedLayer(true);

		// Forces a 1:1 crop with output of at most 1024x1024 pixels; the result comes back under
		// UCrop.REQUEST_CROP.
		UCrop.of(uri, destinationUri)
				.withOptions(options)
				.withAspectRatio(1, 1)
				.withMaxResultSize(1024, 1024)
				.start(this);
	}

	private void handleCropResult(Intent data) {
		// Once the crop result exists, the camera original is no longer needed.
		ImageCache.deleteCachedImage(cameraUri);
		croppedUri = UCrop.getOutput(data);
		try {
			// Decodes the crop only to check that it can be read; the bitmap is discarded, and an
			// IOException stops the flow before any upload.
			MediaStore.Images.Media.getBitmap(getContentResolver(), croppedUri);
		} catch (IOException e) {
			showError(R.string.verification_error);
			return;
		}

		uploadPicture();
	}

	private void uploadPicture() {
		uploadDialog.show();

		// Builds a multipart form part named "image" from the cropped file, sending the file's own
		// name ("cropped") as its file name.
		File file = new File(croppedUri.getPath());
		RequestBody requestFile =
			RequestBody.create(MediaType.parse("image/*"), file);
		MultipartBody.Part body =
			MultipartBody.Part.createFormData("image", file.getName(), requestFile);
		verificationService.postVerification(body, onUploadSuccess, onUploadError, onUploadFailed);
	}

	/**
	 * Deletes the uploaded crop and clears pictureReady, so updateVisibility waits again, then
	 * reattaches the presenter.
	 */
	private final Function0 onUploadSuccess = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			ImageCache.deleteCachedImage(croppedUri);
			pictureReady = false;
			verificationPresenter.attach(VerificationActivity.this);
			return null;
		}
	};

	/**
	 * Closes the upload dialog and offers a retry that resends the same cropped file; a null
	 * message falls back to the generic error text.
	 */
	private final Function2 onUploadError = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String message, Integer responseCode) {
			uploadDialog.dismiss();
			if (message == null) {
				message = getString(R.string.generic_unknown_error);
			}
			SnackbarHelper.createRetrySnackbar(VerificationActivity.this, snackbarView, message, onSnackbarRetryUpload).show();
			return null;
		}
	};

	/**
	 * Network failures get the network snackbar, whose retry also resends the cropped file.
	 */
	private final Function0 onUploadFailed = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			uploadDialog.dismiss();
			SnackbarHelper.createNetworkErrorSnackbar(VerificationActivity.this, snackbarView, onSnackbarRetryUpload).show();
			return null;
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// 2: storage permission, 3: camera permission
		if (requestCode == 2) {
			// Each permission result is handed back to the controller that asked for it.
			storagePermissionController.handleResult();
		}
		if (requestCode == 3) {
			cameraPermissionController.handleResult();
		}
	}

	private void launchCamera() {
		// A null URI means no cache file could be made, so the camera is never started.
		cameraUri = ImageCache.createCacheUri(this, "user_picture");

		if (cameraUri == null) {
			showError(R.string.verification_error);
			return;
		}

		Intent i = new CameraActivity.IntentBuilder(this)
			.skipConfirm()
			.facing(Facing.FRONT)
			.to(cameraUri)
			.build();
		// Request code 1 matches the camera branch in onActivityResult, which crops the file at
		// cameraUri.
		startActivityForResult(i, 1);
	}

	private void launchGallery() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT)
			.setType("image/*");
		// Request code 9162 matches the gallery branch, which crops the returned content URI.
		startActivityForResult(i, 9162);
	}

	private final Function1 onUserLoaded = new Function1<TicketingUser, Unit>() {
		@Override
		public Unit invoke(TicketingUser ticketingUser) {
			// verifyUser runs only while the picture is missing. After a successful upload clears
			// pictureReady, the next user load asks again.
			if(!pictureReady) {
				verificationPresenter.verifyUser(VerificationActivity.this, ticketingUser);
			}
			if(!verificationsFetched) {
				// A null verifications URL means there is nothing to fetch, so the flag is set at
				// once and the list can show with requirements and photo only.
				if(ticketingUser.getVerificationsUrl() == null) {
					verificationsFetched = true;
				} else {
					verificationService.getVerifications(ticketingUser.getVerificationsUrl(), onVerificationsLoaded, onVerificationsError, onVerificationsRetry);
				}
			}
			updateVisibility();
			return null;
		}
	};

	private final Function2 onUserError = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String message, Integer responseCode) {
			loadingIndicator.setVisibility(View.GONE);
			if (message == null) {
				message = getString(R.string.generic_unknown_error);
			}
			SnackbarHelper.createRetrySnackbar(VerificationActivity.this, snackbarView, message, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function0 onUserRetry = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			loadingIndicator.setVisibility(View.GONE);
			SnackbarHelper.createNetworkErrorSnackbar(VerificationActivity.this, snackbarView, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function1 onVerificationsLoaded = new Function1<VerificationsResponse, Unit>() {
		@Override
		public Unit invoke(VerificationsResponse verificationsResponse) {
			verificationsFetched = true;
			// A null list leaves the adapter unchanged, but the fetch still counts as done.
			if(verificationsResponse.getVerifications() != null) {
				verificationsAdapter.setVerifications(verificationsResponse.getVerifications());
			}
			updateVisibility();
			return null;
		}
	};

	private final Function2 onVerificationsError = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String message, Integer responseCode) {
			loadingIndicator.setVisibility(View.GONE);
			if (message == null) {
				message = getString(R.string.generic_unknown_error);
			}
			SnackbarHelper.createRetrySnackbar(VerificationActivity.this, snackbarView, message, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function0 onVerificationsRetry = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			loadingIndicator.setVisibility(View.GONE);
			SnackbarHelper.createNetworkErrorSnackbar(VerificationActivity.this, snackbarView, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function1 onTicketsLoaded = new Function1<UserTicketsResponse, Unit>() {
		@Override
		public Unit invoke(UserTicketsResponse userTicketsResponse) {
			// Records the refresh time and clears the database-cleared mark, migrates permits,
			// then saves the filtered tickets, in that order.
			ArrayList<UserTicket> tickets = TicketFilters.filterTickets(userTicketsResponse.getTickets());

			heartbeatPreferences.setLastRefreshDate(new DateTime());
			heartbeatPreferences.setDatabaseCleared(false);
			PermitMigrator.migrate(permitStore, ticketStore);
			ticketStore.saveTickets(tickets);

			// Permits load on their own: their callbacks set no flag, and their errors are
			// ignored, so the screen never waits for them.
			ticketLoader.fetchUserPermits(onPermitsLoaded, onPermitsError, onPermitsRetry);

			if (tickets.isEmpty()) {
				ticketsLoaded = true;
				updateVisibility();
				HeartbeatNotificationJobService.schedule(VerificationActivity.this);
				ExpiredTicketNotificationJobService.schedule(VerificationActivity.this);
			} else {
				pendingRequirementKeys = new TreeSet<>();
				for (UserTicket ticket: tickets) {
					List<VerificationRequirement> availableRequirements = ticket.getVerificationRequirements();

					// Only each ticket's first requirement is used, and only when it has a
					// non-empty resolved href. For example, hrefs "b", "a", "b" give the set {a,
					// b}, which is fetched as "a" and then "b".
					if(availableRequirements != null && !availableRequirements.isEmpty() && !availableRequirements.get(0).getResolvedHref().isEmpty()) {
						pendingRequirementKeys.add(availableRequirements.get(0).getResolvedHref());
					}
				}

				// If no ticket named a requirement, the ticket path is finished immediately.
				if(!pendingRequirementKeys.isEmpty()) {
					showNextRequirement();
				} else {
					ticketsLoaded = true;
					updateVisibility();
				}

				HeartbeatNotificationJobService.schedule(VerificationActivity.this);
				ExpiredTicketNotificationJobService.schedule(VerificationActivity.this);
			}

			return null;
		}
	};

	private final Function2 onTicketsError = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String message, Integer responseCode) {
			loadingIndicator.setVisibility(View.GONE);
			if (message == null) {
				message = getString(R.string.generic_unknown_error);
			}
			SnackbarHelper.createRetrySnackbar(VerificationActivity.this, snackbarView, message, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function0 onTicketsRetry = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			loadingIndicator.setVisibility(View.GONE);
			SnackbarHelper.createNetworkErrorSnackbar(VerificationActivity.this, snackbarView, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function1 onPermitsLoaded = new Function1<PermitsResponse, Unit>() {
		@Override
		public Unit invoke(PermitsResponse permitsResponse) {
			// Returns early when ActivityHelper.isAlive reports false, so nothing is saved once
			// the activity has gone.
			if (!ActivityHelper.isAlive(VerificationActivity.this)) {
				return null;
			}

			permitStore.savePermits(permitsResponse.getPermits());

			return null;
		}
	};

	/**
	 * Permit failures are dropped silently; nothing on this screen depends on permits.
	 */
	private final Function2 onPermitsError = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String message, Integer responseCode) {
			return null;
		}
	};

	private final Function0 onPermitsRetry = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			return null;
		}
	};

	/**
	 * Stores the fetched requirement and removes its key, so each completion shrinks the set until
	 * showNextRequirement sees it empty.
	 */
	private final Function2<VerificationRequirement, String, Unit> onRequirementDone = new Function2<VerificationRequirement, String, Unit>() {
		@Override
		public Unit invoke(VerificationRequirement verificationRequirement, String requirementKey) {
			verificationRequirements.add(verificationRequirement);
			pendingRequirementKeys.remove(requirementKey);

			showNextRequirement();
			return null;
		}
	};

	/**
	 * A retry reruns loadData; since ticketsLoaded is still false, tickets are refetched and the
	 * key set and list are rebuilt from scratch.
	 */
	private final Function2<String, Integer, Unit> onRequirementError = new Function2<String, Integer, Unit>() {
		@Override
		public Unit invoke(String message, Integer responseCode) {
			loadingIndicator.setVisibility(View.GONE);
			if (message == null) {
				message = getString(R.string.generic_unknown_error);
			}
			SnackbarHelper.createRetrySnackbar(VerificationActivity.this, snackbarView, message, onSnackbarRetryLoad).show();
			return null;
		}
	};

	private final Function0<Unit> onRequirementRetry = new Function0<Unit>() {
		@Override
		public Unit invoke() {
			loadingIndicator.setVisibility(View.GONE);
			SnackbarHelper.createNetworkErrorSnackbar(VerificationActivity.this, snackbarView, onSnackbarRetryLoad).show();
			return null;
		}
	};

	/**
	 * Fetches requirements one at a time, each completion calling back here. When the set is
	 * empty, it marks tickets loaded and hands the list to the adapter; only the picture flag is
	 * checked before the list is shown.
	 */
	private void showNextRequirement() {
		if (pendingRequirementKeys.isEmpty()) {
			ticketsLoaded = true;
			verificationsAdapter.setRequirements(verificationRequirements);
			if (pictureReady && ticketsLoaded) {
				loadingIndicator.setVisibility(View.GONE);
				verificationsList.setVisibility(View.VISIBLE);
			}
		} else {
			verificationService.getVerificationRequirement(pendingRequirementKeys.first(), onRequirementDone, onRequirementError, onRequirementRetry);
		}
	}

	private void showError(int messageId) {
		SnackbarHelper.createLongErrorSnackbar(this, snackbarView, getString(messageId)).show();
	}

	/**
	 * Does nothing until all three paths are done, then shows the list if the adapter has items
	 * and the empty view otherwise.
	 */
	private void updateVisibility() {
		if (pictureReady && ticketsLoaded && verificationsFetched) {
			loadingIndicator.setVisibility(View.GONE);
			if(verificationsAdapter.hasItems()) {
				verificationsList.setVisibility(View.VISIBLE);
			} else {
				verificationsList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onCameraPermissionGranted() {
		launchCamera();
	}

	@Override
	public void onCameraPermissionDenied() {
		// Offers to open settings so the user can grant the permission; confirming leads to
		// onConfirm.
		new CancelConfirmDialog(this, this,
			getString(R.string.verification_permissions_denied_title),
			getString(R.string.verification_permissions_denied_camera),
			getString(R.string.verification_permissions_denied_settings),
			getString(R.string.generic_cancel)).show();
	}

	@Override
	public void onStoragePermissionGranted() {
		launchGallery();
	}

	@Override
	public void onStoragePermissionDenied() {
		new CancelConfirmDialog(this, this,
			getString(R.string.verification_permissions_denied_title),
			getString(R.string.verification_permissions_denied_storage),
			getString(R.string.verification_permissions_denied_settings),
			getString(R.string.generic_cancel)).show();

	}

	/**
	 * Opens this app's details page in system settings as a new task kept out of the recents list.
	 */
	@Override
	public void onConfirm() {
		Intent settingsIntent = new Intent();
		settingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.parse("package:" + getPackageName());
		settingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
		settingsIntent.setData(uri);
		settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		settingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		startActivity(settingsIntent);
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onPictureClick() {
		// Shows the photo instructions dialog, with this activity passed as its listener.
		new PhotoInstructionsDialog(this, this).show();
	}

	@Override
	public void onTakePhoto() {
		EventLogger.logTakePhotoPress(this);
		TicketAnalytics.trackTakePhotoTapped(this);
		// The camera starts only through onCameraPermissionGranted, after the controller's check.
		cameraPermissionController.checkAndRequest();
	}

	@Override
	public void onChooseFromGallery() {
		EventLogger.logChoosePhotoPress(this);
		TicketAnalytics.trackChoosePhotoFromGalleryTapped(this);
		// The gallery opens only through onStoragePermissionGranted.
		storagePermissionController.checkAndRequest();
	}

	@Override
	public void showMissingUser() {
		// Having no user still counts as a ready picture; the adapter gets a null photo so the
		// list can be shown.
		pictureReady = true;
		verificationsAdapter.setPhoto(null);
		updateVisibility();
	}

	@Override
	public void showPhoto(Bitmap photo) {
		// Also closes the upload dialog, which ends the flow started in uploadPicture.
		uploadDialog.dismiss();
		pictureReady = true;
		verificationsAdapter.setPhoto(photo);
		updateVisibility();
	}

	@Override
	public void showDone() {
		// Hides the spinner and the dialog and offers a network retry that reruns loadData.
		loadingIndicator.setVisibility(View.GONE);
		uploadDialog.dismiss();
		SnackbarHelper.createNetworkErrorSnackbar(this, snackbarView, onSnackbarRetryLoad).show();
	}

	@Override
	public void showError(String message) {
		// Offers a retry of the unfinished loads, falling back to the generic message when none is
		// given.
		loadingIndicator.setVisibility(View.GONE);
		uploadDialog.dismiss();
		if (message == null) {
			message = getString(R.string.generic_unknown_error);
		}
		SnackbarHelper.createRetrySnackbar(this, snackbarView, message, onSnackbarRetryLoad).show();
	}
}
