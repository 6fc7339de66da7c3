/*
 * Subclasses the support-library FileProvider without adding or overriding any member.
 */
package com.ixvitor.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
