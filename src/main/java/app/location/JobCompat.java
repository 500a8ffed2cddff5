/*
 * Wraps the JobInfo.Builder call that attaches a NetworkRequest as the job's network requirement.
 */
package app.location;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class JobCompat {

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
