/*
 * Subclasses the support-library FileProvider with no changes, under its own class name.
 */
package com.belneto.zhongpai.activity;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
