/*
 * Shows a booking form in which the user enters a name, picks a type with a radio group, and picks
 * a date with a DatePickerDialog. The confirm button builds a request URL from these inputs plus
 * Pub.getCarID() and sends it through AsynHttpPost.httpPost, with this fragment as the callback.
 * The fields year, month and day are shared by initview, the date listener and sendBook's text
 * field. callback reads the JSON reply and shows a success or failure toast.
 */
package com.talvofen.zxandroid.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.talvofen.tool.AsynHttpPost;
import com.talvofen.tool.Pub;
import com.talvofen.zxandroid.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BookFragment extends Fragment implements AsynHttpPost.HttpCallBack {

    private EditText showname;
    private EditText showdate;
    private RadioGroup radioGroup;
    private RadioButton radioButton;
    private Button setdate;
    /**
     * These hold the currently chosen date. month is zero-based like Calendar.MONTH, so January is
     * stored as 0 and displayed as 1.
     */
    private int year, month, day;

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.book, container, false);
        initview(view);
        return view;
    }

    /**
     * If the name is empty, a toast is shown and no request is made.
     */
    private void sendBook() {
        final String name = showname.getText().toString();
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), "名称不能为空！", Toast.LENGTH_LONG).show();
        } else {
            // The type defaults to "0" and becomes "1" only when the checked button's label is
            // exactly "维修". Any other label keeps "0".
            String Bookingtype = "0";
            radioButton = (RadioButton) radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
            if (radioButton.getText().toString().equals("维修")) {
                Bookingtype = "1";
            }
            // The date is sent exactly as the text field shows it, in year-month-day form without
            // zero padding.
            final String bookdate = showdate.getText().toString();
            final String CarID = Pub.getCarID();
            // name and bookdate go through Uri.encode, so spaces and Chinese characters are
            // percent-escaped. CarID and Bookingtype are appended unencoded.
            final String url = "http://www.autorepair.example:8090/index.php?c=phone&a=booking&id="
                    + CarID + "&Bookingname=" + Uri.encode(name) + "&Bookingtype="
                    + Bookingtype + "&Bookingopertime=" + Uri.encode(bookdate);
            // The request runs asynchronously, and its reply arrives later in callback.
            AsynHttpPost.httpPost(url, this);
        }
    }

    private void initview(final View view) {
        // The calendar is set to the current moment and supplies the default date for the form.
        final Calendar mycalendar = Calendar.getInstance(Locale.CHINA);
        final Date mydate = new Date();
        mycalendar.setTime(mydate);
        showname = (EditText) view.findViewById(R.id.tv_bookname);
        radioGroup = (RadioGroup) view.findViewById(R.id.tv_booktype);
        showdate = (EditText) view.findViewById(R.id.tv_book_showdate);
        setdate = (Button) view.findViewById(R.id.btnDatePicker);
        year = mycalendar.get(Calendar.YEAR);
        month = mycalendar.get(Calendar.MONTH);
        day = mycalendar.get(Calendar.DAY_OF_MONTH);
        final Button bookbutton = (Button) view.findViewById(R.id.btn_bookconfirm);
        bookbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBook();
            }
        });
        // The field is prefilled with today's date. One is added to the month because
        // Calendar.MONTH is zero-based, so a MONTH of 0 is shown as 1.
        showdate.setText(year + "-" + (month + 1) + "-" + day);
        setdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the last chosen date, because Datelistener overwrites year,
                // month and day.
                final DatePickerDialog dpd = new DatePickerDialog(
                        getActivity(), Datelistener, year, month, day);
                dpd.show();
        }
        });
    }

    // 日期选择后更新显示的日期
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        // The picked values are stored in the fragment fields, so both the next dialog and the
        // displayed text use them.
        @Override
        public void onDateSet(final DatePicker view, final int myyear,
                              final int monthOfYear, final int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        // Uses the same format as the prefilled text, with the month shifted by one.
        private void updateDate() {
            showdate.setText(new StringBuilder().append(year).append("-")
                    .append((month + 1)).append("-").append(day));
        }
    };

    @Override
    public void callback(final String jsondata) {
        try {
            final JSONObject result = new JSONObject(jsondata);
            if (result.getString("result").equals("1")) {
                Toast.makeText(getActivity(), "创建成功！", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "创建失败！", Toast.LENGTH_LONG).show();
            }
        } catch (final JSONException e) {
            Toast.makeText(getActivity(), "JSONException:", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
