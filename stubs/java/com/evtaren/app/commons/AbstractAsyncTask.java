// Stand-in for the maker's shared library (com.evtaren.app.commons), which no registry serves.
package com.evtaren.app.commons;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks: execute runs doInBackground off the main thread and hands
 * its result to onPostExecute on the main thread.
 */
public abstract class AbstractAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
