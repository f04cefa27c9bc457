/*
 * Lists local files from path strings, showing each file's name and a readable size, and reports a
 * tap with the row's path. The size is worked out each time a row binds: getFileSize gives the
 * byte length, then fileSizeByteToM scales it by 1024 into a unit.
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
import com.example.administrator.jiaoyibao.basic.utils.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 导入文件界面的适配器
 */
public class RecycleviewAdapter extends RecyclerView.Adapter<RecycleviewAdapter.MyViewholder>{

    private Context context;
    private List<String> paths;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept in a field shared by all rows. If the size lookup throws, the row shows no size.
     */
    private String fileSize;

    public RecycleviewAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_local_files, parent, false);
        MyViewholder viewholder = new MyViewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(MyViewholder viewholder, final int position) {
        // Only the last path segment is shown; the full path is what a tap reports.
        File file = new File(paths.get(position).toString());
        String name = file.getName();
        viewholder.text.setText(name);
        try {
            long size = getFileSize(file);
            // The result goes into the shared field, which the statements below then read for this
            // row.
            fileSize = fileSizeByteToM(size);
            StringUtil.myLog("File Size-----------" + fileSize);
        } catch (Exception e) {
            fileSize = "";
            e.printStackTrace();
        }
        viewholder.textSize.setText(fileSize);
        if (onItemClickListener != null){
            // The listener captures this row's path string at bind time.
            viewholder.itemView.setOnClickListener(new MyOnClickListener(position, paths.get(position)));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder{
        TextView text;
        TextView textSize;
        ImageView icon;
        public MyViewholder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.tv_name);
            textSize = (TextView) view.findViewById(R.id.file_size);
            icon = (ImageView)view.findViewById(R.id.iv_image);
        }
    }

    public interface OnItemClickListener{
        /**
         * data is the path string of the tapped row.
         */
        void onItemClick(View view, int position, String data);
    }

    /**
     * 获取文件大小
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        // A null file or one that does not exist gives 0, which formats as "0B".
        long size = 0;
        if (f == null){
            return 0l;
        }
        if (f.exists()) {
            FileInputStream fis = null;
            // A file that exists but cannot be opened throws here instead of returning 0.
            fis = new FileInputStream(f);
            try {
                // The size is the file's length, not available(), which stops at the int maximum.
                size = f.length();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * 根据文件长度判断文件大小单位并输出
     * @param fileS
     * @return String
     */
    private String fileSizeByteToM(Long fileS){
        int base = 1024;
        String formatSize="";
        BigDecimal filesize = new BigDecimal(fileS);
        BigDecimal kilobyte = new BigDecimal(base);
        // flag counts how many times the value was divided by 1024 and picks the unit below.
        int flag = 0;

        // Division happens only while the value is strictly above 1024, so exactly 1024 bytes
        // stays "1024B". Dividing a BigDecimal by 1024 always gives an exact finite result, so
        // divide needs no rounding mode. For example, 1,572,864 bytes becomes 1536, then 1.5, with
        // flag 2.
        while (filesize.compareTo(kilobyte) > 0 && flag < 5) {
            filesize = filesize.divide(kilobyte);
            flag++;
        }
        // "#.##" keeps at most two decimals and drops trailing zeros, so 2048 bytes prints "2" and
        // the example above gives "1.5", which becomes "1.5MB".
        formatSize = formatSize + new DecimalFormat("#.##").format(filesize);

        // flag never exceeds 5, so PB is the largest unit and bigger sizes print as a large PB
        // count.
        switch(flag){
            case 0:
                formatSize += "B" ;
                break;
            case 1:
                formatSize += "KB" ;
                break;
            case 2:
                formatSize+= "MB" ;
                break;
            case 3:
                formatSize += "GB" ;
                break;
            case 4:
                formatSize+= "TB" ;
                break;
            case 5:
                formatSize += "PB" ;
                break;
        }
        return formatSize;
    }

    private class MyOnClickListener implements View.OnClickListener {

        private int position;
        private String data;

        public MyOnClickListener(int position, String data) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            onItemClickListener.onItemClick(v, position, data);
        }
    }

}
