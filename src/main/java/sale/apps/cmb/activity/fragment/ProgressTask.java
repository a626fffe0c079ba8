/*
 * Base of the list loaders. Subclasses supply doInBackground and onLoaded and read context.
 */
package sale.apps.cmb.activity.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/**
 * Loads in the background while the screen's loading dialog shows, then hands the result to
 * onLoaded.
 */
abstract class ProgressTask<Result> extends AsyncTask<Void, Void, Result> {

	final Context context;
	private final ProgressDialog progressDialog;

	ProgressTask(Context context, ProgressDialog progressDialog) {
		this.context = context;
		this.progressDialog = progressDialog;
	}

	abstract void onLoaded(Result result);

	@Override
	protected void onPreExecute() {
		// Runs on the main thread before doInBackground starts.
		progressDialog.show();
	}

	@Override
	protected void onPostExecute(Result result) {
		// The dialog closes before onLoaded, so a dialog that onLoaded opens, as in
		// ContactLoadTask, is not covered by it.
		progressDialog.dismiss();
		onLoaded(result);
	}
}
