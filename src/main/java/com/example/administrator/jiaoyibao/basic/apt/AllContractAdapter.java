/*
 * Binds a contract list to rows in which the row at position i reads index i of the parallel lists
 * passed to the constructor. getItemCount takes its size from status. Status decides which of the
 * two text labels or the finish icon shows, and which names fill the people field. A tap passes
 * the position and every list reference to the item click listener, and a long press passes the
 * position and that row's pdfID to the long-click listener. The item click listener must be set
 * before rows bind, because binding attaches a click handler only when one is already present.
 */
package com.example.administrator.jiaoyibao.basic.apt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.jiaoyibao.R;

import java.util.List;

public class AllContractAdapter extends RecyclerView.Adapter<AllContractAdapter.MyViewHolder> {

    private Context context;
    /**
     * All lists are read by row position. Each list that binding reads (time, status, and
     * under_sign_name or personal_name depending on status) needs an entry at every position below
     * status.size(), and pdfID needs one for any row that is long-pressed.
     */
    private List<String> fileName, time, fileSize, wordFileName, wordFilePath, wordFileType, wordFileSize;
    private List<Integer> status, pdfID;
    private List<String> path, mediate, user_id, under_sign_tel, under_sign_name, personal_name;
    private OnItemClickListener onItemClickListener;//声明接口

    /**
     * The caller's list objects are kept as given, not copied, so changes the caller makes to them
     * show up the next time rows bind.
     */
    public AllContractAdapter(Context context, List<String> fileName, List<String> time, List<Integer> status, List<String> path, List<Integer> pdfID, List<String> fileSize, List<String> wordFileName, List<String> wordFilePath, List<String> wordFileType, List<String> wordFileSize, List<String> mediate, List<String> user_id, List<String> under_sign_tel, List<String> under_sign_name, List<String> personal_name) {
        this.context = context;
        this.fileName = fileName;
        this.time = time;
        this.status = status;
        this.path = path;
        this.pdfID = pdfID;
        this.fileSize = fileSize;
        this.wordFileName = wordFileName;
        this.wordFilePath = wordFilePath;
        this.wordFileType = wordFileType;
        this.wordFileSize = wordFileSize;
        this.mediate = mediate;
        this.user_id = user_id;
        this.under_sign_tel = under_sign_tel;
        this.under_sign_name = under_sign_name;
        this.personal_name = personal_name;
    }

    /**
     * Unlike the item click listener, this one is looked up when the press happens, so setting it
     * after rows are bound still takes effect.
     */
    private OnLongClickListener onLongClickListener;

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_wait_me_sign, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String agreeTime = time.get(position);
        holder.agreeTime.setText(agreeTime);

        // Each branch sets the visibility of all three indicator views, because a recycled holder
        // may still show the indicators of the status it was last bound to.
        if (status.get(position) == 1) {
            holder.agreeFinish.setVisibility(View.GONE);
            holder.agreeType.setVisibility(View.VISIBLE);
            holder.agreeSend.setVisibility(View.GONE);
            holder.agreeType.setText("收");
            holder.agreeStatus.setText("待他人签");
            String agreePeople = under_sign_name.get(position);
            holder.agreePeople.setText(agreePeople);
        } else if (status.get(position) == 2) {
            holder.agreeType.setVisibility(View.GONE);
            holder.agreeSend.setVisibility(View.GONE);
            holder.agreeFinish.setVisibility(View.VISIBLE);
            holder.agreeFinish.setImageResource(R.drawable.ic_finish);
            holder.agreeStatus.setText("已完成");
            // For example, personal_name "A" and under_sign_name "B" at this position show "A&B".
            String agreePeople = personal_name.get(position) + "&" + under_sign_name.get(position);
            holder.agreePeople.setText(agreePeople);
        } else if (status.get(position) == 3) {
            holder.agreeSend.setVisibility(View.VISIBLE);
            holder.agreeType.setVisibility(View.GONE);
            holder.agreeFinish.setVisibility(View.GONE);
            holder.agreeSend.setText("发");
            holder.agreeStatus.setText("待我签");
            String agreePeople = personal_name.get(position);
            holder.agreePeople.setText(agreePeople);
        }
        if (onItemClickListener != null) {
            // The listener captures the position at bind time along with the list references, so
            // it reports whatever the lists hold at that index when tapped.
            holder.itemView.setOnClickListener(new MyOnClickListener(position, path, pdfID, fileName, fileSize, wordFileName, wordFilePath, wordFileType, wordFileSize, mediate, user_id, under_sign_tel, under_sign_name, personal_name));
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onLongClickListener != null) {
                    onLongClickListener.onLongClick(position, pdfID.get(position));
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only status sets the row count; the other lists are not checked against it.
        return status.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The receiver gets whole lists and must index them with position itself.
         */
        void onItemClick(View view, int position, List<String> path, List<Integer> pdfID, List<String> fileName, List<String> fileSize, List<String> wordFileName, List<String> wordFilePath, List<String> wordFileType, List<String> wordFileSize, List<String> mediate, List<String> user_id, List<String> under_sign_tel, List<String> under_sign_name, List<String> personal_name);
    }

    public interface OnLongClickListener {
        /**
         * pdfID arrives as a plain int unboxed from the Integer list, so entries there must not be
         * null.
         */
        void onLongClick(int position, int pdfID);
    }

    /**
     * Looks up the row's views once when the holder is created, so binding only sets their
     * contents.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView agreeTime, agreeType, agreeStatus, agreePeople, agreeSend;
        private ImageView agreeFinish;

        public MyViewHolder(View itemView) {
            super(itemView);
            agreeTime = (TextView) itemView.findViewById(R.id.tv_agree_time);
            agreeType = (TextView) itemView.findViewById(R.id.tv_agree_type);
            agreeStatus = (TextView) itemView.findViewById(R.id.tv_agree_status);
            agreePeople = (TextView) itemView.findViewById(R.id.tv_agree_people);
            agreeSend = (TextView) itemView.findViewById(R.id.tv_agree_send);
            agreeFinish = (ImageView) itemView.findViewById(R.id.iv_finish);
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private List<String> path;
        private List<Integer> pdfID;
        private List<String> fileName, fileSize, wordFileName, wordFilePath, wordFileType, wordFileSize;
        private List<String> mediate, user_id, under_sign_tel, under_sign_name, personal_name;

        public MyOnClickListener(int position, List<String> path, List<Integer> pdfID, List<String> fileName, List<String> fileSize, List<String> wordFileName, List<String> wordFilePath, List<String> wordFileType, List<String> wordFileSize, List<String> mediate, List<String> user_id, List<String> under_sign_tel, List<String> under_sign_name, List<String> personal_name) {
            this.position = position;
            this.path = path;
            this.pdfID = pdfID;
            this.fileName = fileName;
            this.fileSize = fileSize;
            this.wordFileName = wordFileName;
            this.wordFilePath = wordFilePath;
            this.wordFileType = wordFileType;
            this.wordFileSize = wordFileSize;
            this.mediate = mediate;
            this.user_id = user_id;
            this.under_sign_tel = under_sign_tel;
            this.under_sign_name = under_sign_name;
            this.personal_name = personal_name;
        }

        @Override
        public void onClick(View v) {
            // Reads the adapter's listener field at tap time, so it calls whichever listener was
            // set last.
            onItemClickListener.onItemClick(v, position, path, pdfID, fileName, fileSize, wordFileName, wordFilePath, wordFileType, wordFileSize, mediate, user_id, under_sign_tel, under_sign_name, personal_name);
        }

    }

}
