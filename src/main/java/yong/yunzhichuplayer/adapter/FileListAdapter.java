/*
 * Adapts file entries to a list view by inflating a file_browse_item row and letting the row bind
 * itself. The row content comes from the interaction hub's getItem, not from the list given to the
 * ArrayAdapter constructor. The hub and the icon helper are passed to FileListItem.bind for each
 * row.
 */
package yong.yunzhichuplayer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import yong.yunzhichuplayer.R;
import yong.yunzhichuplayer.filebrower.FileIconHelper;
import yong.yunzhichuplayer.filebrower.FileInfo;
import yong.yunzhichuplayer.filebrower.FileListItem;
import yong.yunzhichuplayer.filebrower.FileViewInteractionHub;

public class FileListAdapter extends ArrayAdapter<FileInfo> {
	private LayoutInflater mInflater;
	private FileIconHelper mFileIcon;
	private FileViewInteractionHub mFileViewInteractionHub;
	

	public FileListAdapter(Context context, int rid,
			List<FileInfo> objects, FileViewInteractionHub fileViewInteractionHub, FileIconHelper fileIcon) {
		super(context,  rid, objects);
		mInflater = LayoutInflater.from(context);
		mFileViewInteractionHub = fileViewInteractionHub;
		mFileIcon = fileIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		FileListItem item = null;
		if (convertView == null) 
		{
			view = mInflater.inflate(R.layout.file_browse_item, parent, false);
		}
		// The cast requires the root view of file_browse_item to be a FileListItem; a reused
		// convertView is cast the same way.
		item = (FileListItem)view;
		
		FileInfo fileInfo = mFileViewInteractionHub.getItem(position);
		
		item.bind(fileInfo, mFileViewInteractionHub ,mFileIcon);
		return view;
	}
}
