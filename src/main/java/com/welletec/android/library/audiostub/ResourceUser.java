/*
 * Callback Readiness uses to report a resource becoming ready or unready.
 */
package com.welletec.android.library.audiostub;

public interface ResourceUser {

	void ResourceNotReady(AudioResource res);

	void ResourceReady(AudioResource resource);

}
