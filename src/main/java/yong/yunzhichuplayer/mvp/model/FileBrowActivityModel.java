/*
 * Empty model class with no fields or methods.
 */
package yong.yunzhichuplayer.mvp.model;

public class FileBrowActivityModel {
}
