/*
 * Lists a folder's files in a ListView, one row per File with its name, an icon, a checkbox and a
 * grab handle, and keeps the set of checked rows in fileSet as FilePosition entries (file plus row
 * index). Checkbox changes flow through onCheckedChanged, which updates fileSet and reports the
 * new count to the CheckedFile callback taken from the hosting activity. Because entries store row
 * indices, moveItem rebuilds fileSet after shifting a row, and removeSelectedFiles deletes rows
 * from the highest index down before clearing the set.
 */
package com.ellavik.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

@SuppressLint("InflateParams")
public class PDFListAdapter extends BaseAdapter
        implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the FilePosition that getView put on this row's checkbox. getView sets the
        // listener before calling setChecked, so restoring a recycled row's state also lands here.
        // It then adds or removes an entry fileSet already matches, so the set is unchanged but
        // the count is reported again.
        FilePosition filePosition = (FilePosition) buttonView.getTag();
        if (isChecked)
            fileSet.add(filePosition);
        else
            fileSet.remove(filePosition);

        // Null when the adapter's context is neither activity type checked in the constructor.
        if (checkedFile != null)
            checkedFile.hasFileSelected(fileSet.size());
    }

    public interface CheckedFile {
        /**
         * Receives the number of entries in fileSet after each checkbox change.
         */
        void hasFileSelected(int i);
    }

    private CheckedFile checkedFile;

    /**
     * Stored as the row view's tag so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        TextView text;
        ImageView icon, grabber;
        AppCompatCheckBox checkBox;
    }

    /**
     * Identity is the absolute file together with its row index. isChecked takes no part in
     * equality or ordering and only shows up in toString.
     */
    static class FilePosition implements Comparable<FilePosition> {
        // Sorts by descending position
        @Override
        public int compareTo(FilePosition another) {
            // Positions are non-negative list indices, so the subtraction cannot overflow. For
            // positions 5 and 2, comparing 5 to 2 gives 2 - 5 = -3, so 5 sorts first.
            return another.position - position;
        }

        private final File file;
        private final int position;
        private final boolean isChecked;

        FilePosition(File file, int position, boolean isChecked) {
            this.file = file;
            this.position = position;
            this.isChecked = isChecked;
        }

        FilePosition(File file, int position) {
            this(file, position, false);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof FilePosition) {
                FilePosition filePosition = (FilePosition) obj;
                // Comparing absolute files lets a relative and an absolute path to the same file
                // match. Ignoring isChecked lets getView's lookup with false find entries stored
                // with true.
                return (file.getAbsoluteFile().equals(filePosition.file.getAbsoluteFile()) &&
                        position == filePosition.position);
            }
            return false;
        }

        public File getFile() {
            return file;
        }

        int getPosition() {
            return position;
        }

        @Override
        public int hashCode() {
            // Hashing only the file is consistent with equals, because equal entries always share
            // a file; the same file at two rows shares a bucket but stays distinct.
            return file.getAbsoluteFile().hashCode();
        }

        @Override
        public String toString() {
            return "FILE : " + file.getAbsolutePath() + " AT : " + position + " CHECKED : " + isChecked;
        }
    }

    public void addItem(File f) {
        // Does not notify the list view; the caller must call notifyDataSetChanged.
        files.add(f);
    }

    @Override
    public int getCount() {
        return (files.size());
    }

    public HashSet<FilePosition> getFileSet() {
        // Returns the set itself, so changes made by the caller change the selection directly.
        return fileSet;
    }

    @Override
    public File getItem(int position) {
        return (files.get(position));
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return (0);
    }

    private HashSet<FilePosition> fileSet = new HashSet<>();

    public List<File> getItemList() {
        // Returns the list the adapter reads from, which is also the list given to the
        // constructor.
        return (files);
    }

    public ArrayList<String> getSelectedFilesAbsolutePath() {
        Iterator<FilePosition> iterator = fileSet.iterator();
        ArrayList<String> result = new ArrayList<>();
        while (iterator.hasNext()) {
            result.add(iterator.next().getFile().getAbsolutePath());
        }

        // Ordered by path text, not by row. A file checked at two rows appears twice.
        Collections.sort(result);
        return (result);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, which is why InflateParams is suppressed.
            view = mInflater.inflate(R.layout.list_item_icon_text, null);
            holder = new ViewHolder();
            holder.text = view.findViewById(R.id.text);
            holder.icon = view.findViewById(R.id.icon);
            holder.grabber = view.findViewById(R.id.grab_it);
            holder.checkBox = view.findViewById(R.id.CheckBoxFile);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        File file = files.get(position);
        holder.text.setText(file.getName());
        // Any value other than "IMAGE", including the default "PDF", takes the plain-icon branch.
        if (fileType.equals("IMAGE")) {
            if (file.isDirectory()) {
                // A pending load for the file this row showed before must not replace the icon.
                Glide.with(context).clear(holder.icon);
                holder.icon.setImageResource(R.drawable.folder);
                holder.checkBox.setVisibility(View.GONE);
            } else {
                // Glide loads the file asynchronously as a centre-cropped thumbnail into the
                // recycled ImageView.
                Glide.with(context).load(file.getAbsolutePath()).apply(new RequestOptions().transforms(new CenterCrop())).into(holder.icon);
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.checkBox.setOnCheckedChangeListener(this);
                // The tag is replaced on every bind so the listener sees this row's file and
                // index, not those of the row the view showed before.
                holder.checkBox.setTag(new FilePosition(file, position, true));
                holder.checkBox.setChecked(fileSet.contains(new FilePosition(file, position)));
            }
        } else {
            // Directories still get the listener and tag, but their checkbox is hidden.
            holder.icon.setImageResource(file.isDirectory() ? R.drawable.folder : R.drawable.file_pdf);
            holder.checkBox.setVisibility(file.isDirectory() ? View.GONE : View.VISIBLE);
            holder.checkBox.setOnCheckedChangeListener(this);
            holder.checkBox.setTag(new FilePosition(file, position, true));
            holder.checkBox.setChecked(fileSet.contains(new FilePosition(file, position)));
        }

        // When showCheckbox is false, this overrides whatever visibility the branches above chose.
        if (!showCheckbox) {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.grabber.setVisibility(fromSelectorBox ? View.GONE : View.VISIBLE);
        if (!fromSelectorBox) {
            // Alternates white and a translucent red (alpha 0x40) by row parity: row 0 is white,
            // row 1 is red, row 2 is white.
            view.setBackgroundColor(colors[position % 2]);
        }
        return view;
    }

    public void insertAt(File file, int position) {
        files.add(position, file);
        notifyDataSetChanged();
    }

    public PDFListAdapter(Context context, List<File> files, String fileType, boolean showCheckbox, boolean fromSelectorBox) {
        // Keeps the caller's list itself, so inserts, moves and removals here show in that list
        // too.
        this.files = files;
        // A null type falls back to "PDF", so the equals call in getView never runs on null.
        this.fileType = fileType == null ? "PDF" : fileType;
        this.showCheckbox = showCheckbox;
        mInflater = LayoutInflater.from(context);
        this.fromSelectorBox = fromSelectorBox;
        this.context = context;
        // The callback is picked by activity type; any other host leaves checkedFile null.
        if (context instanceof FileListActivity) {
            checkedFile = (FileListActivity) context;
        } else if (context instanceof ImageToPdfActivity) {
            checkedFile = (ImageToPdfActivity) context;
        }
    }

    /**
     * Moves the one selected file a place up or down, its selection following it. Nothing moves
     * past either end.
     */
    public void moveItem(boolean up) {
        // Requires a non-empty selection, otherwise next() throws NoSuchElementException. With
        // several entries, it moves whichever one the HashSet yields first.
        FilePosition selected = fileSet.iterator().next();
        int to = selected.getPosition() + (up ? -1 : 1);
        if (to < 0 || to >= files.size()) {
            return;
        }
        // Removing and reinserting swaps the item with its neighbour. For [A,B,C] with B at 1
        // moving down, remove gives [A,C] and add at 2 gives [A,C,B]. Moving up gives [B,A,C].
        files.add(to, files.remove(selected.getPosition()));
        // The old entry no longer matches the moved row because equality includes the index, so
        // the set is rebuilt with only the new position.
        fileSet.clear();
        fileSet.add(new FilePosition(selected.getFile(), to, true));
        notifyDataSetChanged();
    }

    public void removeItemAt(int position) {
        // Only the upper bound is checked; a negative index throws.
        if (files.size() > position) {
            files.remove(position);
            notifyDataSetChanged();
        }
    }

    public void removeSelectedFiles() {
        ArrayList<FilePosition> selectedFiles = new ArrayList<>(fileSet);
        // Sorting descending removes higher indices first, so lower ones stay valid. For [A,B,C,D]
        // with rows 1 and 3 checked, removing 3 gives [A,B,C], then removing 1 gives [A,C].
        Collections.sort(selectedFiles);
        Iterator<FilePosition> iterator = selectedFiles.iterator();
        while (iterator.hasNext())
            removeItemAt(iterator.next().getPosition());

        fileSet.clear();
        // Also refreshes the view when the selection was empty and no removal ran.
        notifyDataSetChanged();
    }

    public void setFileSet(HashSet<FilePosition> fileSet) {
        // Replaces the reference; checkbox states follow on the next getView for each row.
        this.fileSet = fileSet;
    }

    private final Context context;
    private final List<File> files;
    private final boolean fromSelectorBox;
    private final String fileType;
    private final LayoutInflater mInflater;
    private final boolean showCheckbox;
    private final int colors[] = new int[]{Color.WHITE, 0x40ff0000};
}
