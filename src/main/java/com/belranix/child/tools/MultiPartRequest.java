/*
 * Contract for a request that collects text fields and files under parameter names and exposes
 * each group as a map.
 */
package com.belranix.child.tools;

import java.io.File;
import java.util.Map;

public interface MultiPartRequest {
    public void addStringUpload(String param, String value);
    public void addFileUpload(String param, File file);
    public Map<String, String> getStringUploads();
    public Map<String, File> getFileUploads();
}
