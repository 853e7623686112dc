/*
 * Binds a list of QBLocationData items into RecyclerView rows. Each row shows a business's image,
 * name, phone, mobile and address, a choice of reminder type, a comment box and a nested list of
 * that business's offers. Edits go straight back into the list objects the adapter was given: the
 * reminder option, weekday flags, date and time strings, user-defined value and comment, for the
 * business and for each offer whose isAdded() is 1. Clicking a reminder radio button opens a
 * full-screen dialog (openDate, openDay, openUserDefine, or the variants ending in 2 for offers),
 * and its Done button updates the item and the row's label. Removing a business goes to the
 * CallBack, while removing an offer clears its flag and rebinds the row. The sele_pos field is
 * shared by both spinner dialogs.
 */
package com.zalnovel.mobilexp.addexperience.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bumptech.glide.Glide;
import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.addexperience.model.Info;
import com.zalnovel.mobilexp.addexperience.model.Offer;
import com.zalnovel.mobilexp.addexperience.model.QBLocationData;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Holds the caller's list by reference, so every setter called from a listener or dialog changes
 * the caller's own objects. Apart from the offer-removal rebind, the adapter sends no change
 * notifications, so the caller must notify after changing the list.
 */
public class BusinessSelectedAdapter extends RecyclerView.Adapter<BusinessSelectedAdapter.ViewHolder> {

    Context context;
    /**
     * Rows map one to one to this list by index. The listeners look items up again through the
     * position they captured at bind time.
     */
    List<QBLocationData> businessLists;
    /**
     * Receives the remove click for a business row. It must be non-null, because the remove
     * listener calls it without a check.
     */
    private CallBack callBack;
    /**
     * The last spinner index reported by onItemSelected in either user-defined dialog, which the
     * Done handlers turn into an id. As a field it keeps its value after a dialog closes, until
     * the next selection.
     */
    int sele_pos = 0;

    /**
     * Stores the three arguments as given, without checks.
     */
    public BusinessSelectedAdapter(Context context, List<QBLocationData> businessLists, CallBack callBack) {
        this.context = context;
        this.businessLists = businessLists;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflates against the parent so the row's layout params are resolved. attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_business, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Info supplies the display fields. The surrounding QBLocationData holds xid, isAdded, the
        // image base URL, the reminder settings, the comment and the offers.
        Info itemBusiness = businessLists.get(position).getInfo();

        // Prefixing with an empty string turns a null path into the text "null", which checkBlank
        // treats as blank, so a missing path shows the placeholder drawable.
        if (checkBlank("" + itemBusiness.getProfileImagePath())) {
            Picasso.with(context)
                    .load(R.drawable.myxp_placeholder)
                    .placeholder(R.drawable.myxp_placeholder)
                    .into(holder.imageViewBusiness);

        } else {
            // An xid of -1 means the path is used as it stands, either as a local file or as a
            // string that Picasso resolves. Any other xid loads through Glide with the base URL
            // prefixed.
            if (businessLists.get(position).getXid() == -1) {
                if (businessLists.get(position).isAdded() == 2) {
                    // An isAdded of 2 wraps the path in a File, so Picasso reads it from local
                    // storage instead of treating it as a URI string.
                    Picasso.with(context)
                            .load(new File(itemBusiness.getProfileImagePath()))
                            .placeholder(R.drawable.myxp_placeholder)
                            .into(holder.imageViewBusiness);

                } else {
                    Picasso.with(context)
                            .load(itemBusiness.getProfileImagePath())
                            .placeholder(R.drawable.myxp_placeholder)
                            .into(holder.imageViewBusiness);
                }
            } else {
                // The base URL and the path are joined with no separator, so together they must
                // already form a full address. For example, a base ending in a slash plus img.jpg
                // works, but a base without the slash runs the two parts together.
                Glide.with(context)
                        .load(businessLists.get(position).getImageBaseUrl() + itemBusiness.getProfileImagePath())
                        .placeholder(R.drawable.myxp_placeholder)
                        .into(holder.imageViewBusiness);
            }
        }

        // The texts are set before the blank checks, so a hidden block still holds its value.
        holder.lbl_name.setText(itemBusiness.getName());
        holder.lbl_phone.setText(itemBusiness.getPhoneNumber());
        holder.lbl_mobile.setText(itemBusiness.getMobileNumber());
        holder.lbl_address.setText(itemBusiness.getAddress());

        // Blank here covers a null number (made "null" by the concatenation), an empty string, and
        // the text null in any letter case. Any of these hides the whole phone block.
        if (checkBlank("" + itemBusiness.getPhoneNumber())) {
            holder.phone_block.setVisibility(View.GONE);
        } else {
            holder.phone_block.setVisibility(View.VISIBLE);
        }

        if (checkBlank("" + itemBusiness.getMobileNumber())) {
            holder.mobile_block.setVisibility(View.GONE);
        } else {
            holder.mobile_block.setVisibility(View.VISIBLE);
        }

        // The add button is set to GONE on every bind, so rows from this adapter do not show it.
        holder.btnAddToExperience.setVisibility(View.GONE);

        // The listener captures the bind-time position and passes that item and index to the
        // callback. Each bind sets a new listener, which replaces the one from the holder's
        // earlier use.
        holder.remove_block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onRemoveButtonClick(businessLists.get(position), position);
            }
        });

        // Checking shows the date-time label. Unchecking, which RadioGroup does when a sibling is
        // checked, empties and hides it, so only the chosen option's label stays visible.
        holder.rdo_specific_date_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.lbl_specific_date_time.setVisibility(View.VISIBLE);
                } else {
                    holder.lbl_specific_date_time.setText("");
                    holder.lbl_specific_date_time.setVisibility(View.GONE);
                }
            }
        });
        // The picker opens, and option 1 is recorded right away without waiting for Done. Closing
        // the dialog with the back image therefore leaves the option at 1 while the label keeps
        // its current text.
        holder.rdo_specific_date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDate(holder.lbl_specific_date_time, position);
                businessLists.get(position).setReminderDateOption(1);
            }
        });

        // Same show and clear behaviour as the date-time button, applied to the day label.
        holder.rdo_specific_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.lbl_specific_day.setVisibility(View.VISIBLE);
                } else {
                    holder.lbl_specific_day.setText("");
                    holder.lbl_specific_day.setVisibility(View.GONE);
                }
            }
        });
        // Opens the weekday dialog and records option 2 at once, as with option 1.
        holder.rdo_specific_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDay(holder.lbl_specific_day, position);
                businessLists.get(position).setReminderDateOption(2);
            }
        });

        // Same show and clear behaviour, applied to the user-defined label.
        holder.rdo_user_defined.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    holder.lbl_user_defined.setVisibility(View.VISIBLE);
                } else {
                    holder.lbl_user_defined.setText("");
                    holder.lbl_user_defined.setVisibility(View.GONE);
                }
            }
        });
        // Opens the spinner dialog and records option 3 at once, as with the other two options.
        holder.rdo_user_defined.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserDefine(holder.lbl_user_defined, position);
                businessLists.get(position).setReminderDateOption(3);
            }
        });

        // The reminder choices are shown only for items whose xid is -1. For other items the block
        // is hidden, but its radio state, labels and listeners are still bound below.
        if (businessLists.get(position).getXid() == -1) {
            holder.select_option_block.setVisibility(View.VISIBLE);
        } else {
            holder.select_option_block.setVisibility(View.GONE);
        }

        // The checked-change listeners are attached above before setChecked runs here. This is
        // needed so the matching label is made visible before its text is filled. Option values
        // other than 1, 2 or 3 clear the radio group, which hides every label.
        if (businessLists.get(position).getReminderDateOption() == 1) {
            holder.rdo_specific_date_time.setChecked(true);
            // The stored date and time are joined with a space, so a stored time of 14:05 shows as
            // the MM-dd-yyyy date followed by " 14:05". This differs from the dd MMM yyyy hh:mm a
            // text that openDate writes, so the same choice looks different after a rebind.
            holder.lbl_specific_date_time.setText(businessLists.get(position).getSpecificDate() + " " + businessLists.get(position).getSpecificTime());
        } else if (businessLists.get(position).getReminderDateOption() == 2) {
            holder.rdo_specific_day.setChecked(true);

            // Builds a comma-separated list of the days whose flag is exactly 1, in
            // Sunday-to-Saturday order. For example, Mon and Fri set give "Mon,Fri," before
            // trimming.
            String dayVal = "";
            if (businessLists.get(position).getSun() == 1) {
                dayVal += "" + "Sun,";
            }
            if (businessLists.get(position).getMon() == 1) {
                dayVal += "Mon,";
            }
            if (businessLists.get(position).getTue() == 1) {
                dayVal += "Tue,";
            }
            if (businessLists.get(position).getWed() == 1) {
                dayVal += "Wed,";
            }
            if (businessLists.get(position).getThu() == 1) {
                dayVal += "Thu,";
            }
            if (businessLists.get(position).getFri() == 1) {
                dayVal += "Fri,";
            }
            if (businessLists.get(position).getSat() == 1) {
                dayVal += "Sat,";
            }

            // The trailing comma is removed only when at least one day was added. An empty string
            // is left as it is, because substring(0, -1) on it would throw.
            String sData = !checkBlank(dayVal) ? dayVal.substring(0, dayVal.length() - 1) : dayVal;

            holder.lbl_specific_day.setText(sData);

        } else if (businessLists.get(position).getReminderDateOption() == 3) {
            holder.rdo_user_defined.setChecked(true);

            String tmpTxtVal = "";

            // Maps the stored value to fixed English text: 1 gives Today, 2 Tomorrow and 3
            // Upcoming. Any other value leaves the label empty. The dialog writes the localized
            // string resources instead, so the text can differ before and after a rebind.
            if (businessLists.get(position).getUserDefineDateVal() == 1) {
                tmpTxtVal = "Today";
            } else if (businessLists.get(position).getUserDefineDateVal() == 2) {
                tmpTxtVal = "Tomorrow";
            } else if (businessLists.get(position).getUserDefineDateVal() == 3) {
                tmpTxtVal = "Upcoming";
            }

            holder.lbl_user_defined.setText(tmpTxtVal);
        } else {
            holder.radioGroup.clearCheck();
        }

        // Detaches the watcher from this holder's previous bind before setText. Otherwise setText
        // would fire that watcher and copy this item's comment into the previously bound item.
        if (holder.commentWatcher != null) {
            holder.txt_comment.removeTextChangedListener(holder.commentWatcher);
        }
        // The text is set before the new watcher is attached, so loading a stored comment does not
        // write it straight back.
        holder.txt_comment.setText(businessLists.get(position).getComment());
        // Stored on the holder so the next bind of this recycled holder can detach it.
        holder.commentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Copies the whole current text on every change into the item at the captured
                // position. Reading the EditText gives the same value as charSequence.
                businessLists.get(position).setComment(holder.txt_comment.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.txt_comment.addTextChangedListener(holder.commentWatcher);


        // The offers list must be non-null, since size() is called on it without a check.
        final List<Offer> offerData = businessLists.get(position).getOffers();

        // Emptying the container first keeps a recycled holder from stacking offer rows from
        // earlier binds. Every child view is inflated fresh below, so its listeners never need
        // removing.
        holder.offer_row.removeAllViews();
        for (int i = 0; i < offerData.size(); i++) {

            // Only offers with isAdded of 1 get a row. The others are skipped but keep their index
            // in the list.
            if(offerData.get(i).isAdded() == 1) {

                // tmp_k is the index in the full offer list, not the count of rows shown. This way
                // the dialogs and the watcher reach the same Offer as ofe; for example, with flags
                // 0 and 1 the single row uses index 1.
                final int tmp_k = i;
                final Offer ofe = offerData.get(tmp_k);
                // Inflated with no parent, so layout_ attributes on the row's root element are not
                // applied when it is later added to offer_row.
                View view = LayoutInflater.from(context).inflate(R.layout.row_item_business_offer, null);

                final AppCompatEditText txt_comment = (AppCompatEditText) view.findViewById(R.id.txt_comment);
                AppCompatTextView lbl_name = (AppCompatTextView) view.findViewById(R.id.lbl_name);
                AppCompatTextView lbl_address = (AppCompatTextView) view.findViewById(R.id.lbl_address);
                ImageView imageViewBusiness = (ImageView) view.findViewById(R.id.imageViewBusiness);

                final RelativeLayout remove_block = (RelativeLayout) view.findViewById(R.id.remove_block);

                final RadioButton rdo_user_defined = (RadioButton) view.findViewById(R.id.rdo_user_defined);
                final RadioButton rdo_specific_date_time = (RadioButton) view.findViewById(R.id.rdo_specific_date_time);
                final RadioButton rdo_specific_day = (RadioButton) view.findViewById(R.id.rdo_specific_day);

                final AppCompatTextView lbl_user_defined = (AppCompatTextView) view.findViewById(R.id.lbl_user_defined);
                final AppCompatTextView lbl_specific_date_time = (AppCompatTextView) view.findViewById(R.id.lbl_specific_date_time);
                final AppCompatTextView lbl_specific_day = (AppCompatTextView) view.findViewById(R.id.lbl_specific_day);


                // The offer image is its path joined to getImages().getImage(), and getImages()
                // must be non-null. A blank result shows the placeholder drawable, and anything
                // else is loaded by Picasso.
                if (checkBlank(ofe.getImagePath() + ofe.getImages().getImage())) {
                    Picasso.with(context)
                            .load(R.drawable.myxp_placeholder)
                            .placeholder(R.drawable.myxp_placeholder)
                            .into(imageViewBusiness);

                } else {

                    Picasso.with(context)
                            .load(ofe.getImagePath() + ofe.getImages().getImage())
                            .placeholder(R.drawable.myxp_placeholder)
                            .into(imageViewBusiness);
                }

                lbl_name.setText(ofe.getCaption());
                // The description is parsed as HTML, so tags appear as styling rather than as
                // text.
                lbl_address.setText(Html.fromHtml(ofe.getDescription()));

                // Removing an offer only sets its isAdded flag to 0 and rebinds this row. On that
                // rebind the loop skips the offer, and the CallBack is not called.
                remove_block.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ofe.isAdded(0);
                        notifyItemChanged(position);
                    }
                });

                // Same show and clear behaviour as the business row's date-time label, applied to
                // this offer row's own label.
                rdo_specific_date_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            lbl_specific_date_time.setVisibility(View.VISIBLE);
                        } else {
                            lbl_specific_date_time.setText("");
                            lbl_specific_date_time.setVisibility(View.GONE);
                        }
                    }
                });
                // openDate2 writes into the offer at tmp_k of this business. The option is stored
                // on ofe at once, before Done.
                rdo_specific_date_time.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDate2(lbl_specific_date_time, position, tmp_k);
                        ofe.setReminderDateOption(1);
                    }
                });

                // Same show and clear behaviour, applied to the offer's day label.
                rdo_specific_day.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            lbl_specific_day.setVisibility(View.VISIBLE);
                        } else {
                            lbl_specific_day.setText("");
                            lbl_specific_day.setVisibility(View.GONE);
                        }
                    }
                });
                // Opens the weekday dialog for this offer and records option 2 on it immediately.
                rdo_specific_day.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDay2(lbl_specific_day, position, tmp_k);
                        ofe.setReminderDateOption(2);
                    }
                });

                // Same show and clear behaviour, applied to the offer's user-defined label.
                rdo_user_defined.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            lbl_user_defined.setVisibility(View.VISIBLE);
                        } else {
                            lbl_user_defined.setText("");
                            lbl_user_defined.setVisibility(View.GONE);
                        }
                    }
                });
                // Opens the spinner dialog for this offer and records option 3 on it immediately.
                rdo_user_defined.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openUserDefine2(lbl_user_defined, position, tmp_k);
                        ofe.setReminderDateOption(3);
                    }
                });

                // Restores the offer's saved option after its listeners are attached, so checking
                // a button shows that label before the text is filled. The decoding matches the
                // business row above.
                if (ofe.getReminderDateOption() == 1) {
                    rdo_specific_date_time.setChecked(true);
                    lbl_specific_date_time.setText(ofe.getSpecificDate() + " " + ofe.getSpecificTime());
                } else if (ofe.getReminderDateOption() == 2) {
                    rdo_specific_day.setChecked(true);

                    // Same weekday string as for the business row, taken from the offer's own
                    // flags.
                    String dayVal = "";
                    if (ofe.getSun() == 1) {
                        dayVal += "" + "Sun,";
                    }
                    if (ofe.getMon() == 1) {
                        dayVal += "Mon,";
                    }
                    if (ofe.getTue() == 1) {
                        dayVal += "Tue,";
                    }
                    if (ofe.getWed() == 1) {
                        dayVal += "Wed,";
                    }
                    if (ofe.getThu() == 1) {
                        dayVal += "Thu,";
                    }
                    if (ofe.getFri() == 1) {
                        dayVal += "Fri,";
                    }
                    if (ofe.getSat() == 1) {
                        dayVal += "Sat,";
                    }

                    // The trailing comma is trimmed only when at least one day was added, which
                    // avoids substring(0, -1) on an empty string.
                    String sData = !checkBlank(dayVal) ? dayVal.substring(0, dayVal.length() - 1) : dayVal;

                    lbl_specific_day.setText(sData);

                } else if (ofe.getReminderDateOption() == 3) {
                    rdo_user_defined.setChecked(true);

                    // Same fixed English mapping as the business row: 1 Today, 2 Tomorrow, 3
                    // Upcoming, and any other value gives empty text.
                    String tmpTxtVal = "";

                    if (ofe.getUserDefineDateVal() == 1) {
                        tmpTxtVal = "Today";
                    } else if (ofe.getUserDefineDateVal() == 2) {
                        tmpTxtVal = "Tomorrow";
                    } else if (ofe.getUserDefineDateVal() == 3) {
                        tmpTxtVal = "Upcoming";
                    }

                    lbl_user_defined.setText(tmpTxtVal);
                }

                // The comment is loaded before the watcher is attached, so it is not written back.
                // No removal is needed, because this EditText is discarded at the next bind.
                txt_comment.setText(ofe.getComment());
                txt_comment.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Writes through the list and tmp_k rather than through ofe. Both reach
                        // the same Offer as long as the list has not been replaced.
                        businessLists.get(position).getOffers().get(tmp_k).setComment(txt_comment.getText().toString());
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });

                // The filled row joins the container in list order.
                holder.offer_row.addView(view);
            }

        }

        // The container is shown only when at least one offer was added, which also covers an
        // empty offer list.
        if (holder.offer_row.getChildCount() > 0) {
            holder.offer_row.setVisibility(View.VISIBLE);
        } else {
            holder.offer_row.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so the list must not be null.
        return businessLists.size();
    }

    /**
     * Looks up each row view once per inflated layout, so onBindViewHolder can reuse the
     * references each time the holder is recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageViewBusiness;
        AppCompatTextView lbl_name, lbl_address, lbl_phone, lbl_mobile, btnAddToExperience;

        LinearLayout select_option_block;
        AppCompatTextView lbl_user_defined, lbl_specific_date_time, lbl_specific_day;
        LinearLayout phone_block, mobile_block;

        RadioGroup radioGroup;
        RadioButton rdo_user_defined, rdo_specific_date_time, rdo_specific_day;

        AppCompatEditText txt_comment;
        /**
         * The watcher currently attached to txt_comment. It is null until the first bind and
         * replaced on every bind after that.
         */
        TextWatcher commentWatcher;

        RelativeLayout remove_block;

        LinearLayout offer_list_block;
        /**
         * Emptied and refilled by onBindViewHolder with one child per offer whose isAdded is 1.
         */
        LinearLayout offer_row;

        public ViewHolder(View itemView) {
            super(itemView);

            imageViewBusiness = (ImageView) itemView.findViewById(R.id.imageViewBusiness);
            lbl_name = (AppCompatTextView) itemView.findViewById(R.id.lbl_name);
            lbl_address = (AppCompatTextView) itemView.findViewById(R.id.lbl_address);
            lbl_phone = (AppCompatTextView) itemView.findViewById(R.id.lbl_phone);
            lbl_mobile = (AppCompatTextView) itemView.findViewById(R.id.lbl_mobile);
            btnAddToExperience = (AppCompatTextView) itemView.findViewById(R.id.btnAddToExperience);

            select_option_block = (LinearLayout) itemView.findViewById(R.id.select_option_block);
            lbl_user_defined = (AppCompatTextView) itemView.findViewById(R.id.lbl_user_defined);
            lbl_specific_date_time = (AppCompatTextView) itemView.findViewById(R.id.lbl_specific_date_time);
            lbl_specific_day = (AppCompatTextView) itemView.findViewById(R.id.lbl_specific_day);

            phone_block = (LinearLayout) itemView.findViewById(R.id.phone_block);
            mobile_block = (LinearLayout) itemView.findViewById(R.id.mobile_block);

            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);

            rdo_user_defined = (RadioButton) itemView.findViewById(R.id.rdo_user_defined);
            rdo_specific_date_time = (RadioButton) itemView.findViewById(R.id.rdo_specific_date_time);
            rdo_specific_day = (RadioButton) itemView.findViewById(R.id.rdo_specific_day);

            remove_block = (RelativeLayout) itemView.findViewById(R.id.remove_block);

            offer_list_block = (LinearLayout) itemView.findViewById(R.id.offer_list_block);
            offer_row = (LinearLayout) itemView.findViewById(R.id.offer_row);

            txt_comment = (AppCompatEditText) itemView.findViewById(R.id.txt_comment);
        }
    }

    /**
     * Returns true for an empty string and for the text null in any letter case. Callers pass an
     * empty string joined with the value, so a null reference arrives as "null". The argument
     * itself must not be null, because equalsIgnoreCase is called on it before the null
     * comparison.
     */
    public boolean checkBlank(String str) {
        return str.equalsIgnoreCase("") || str == null || str.isEmpty() || str.equalsIgnoreCase("null");
    }

    /**
     * Shows a full-screen dialog with a three-item spinner. Done stores the chosen id (1, 2 or 3)
     * on the business at position and copies the spinner text into the label. The back image
     * dismisses the dialog without storing anything.
     */
    public void openUserDefine(final AppCompatTextView lbl_user_defined, final int position) {
        View dialogView = View.inflate(context, R.layout.dialog_user_define, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        final AppCompatSpinner spinner_user_define = (AppCompatSpinner) dialogView.findViewById(R.id.spinner_user_define);

        // id and labels are parallel lists: index 0 pairs "1" with the today string, index 1 pairs
        // "2" with tomorrow, and index 2 pairs "3" with upcoming. Done turns a spinner index into
        // an id through this pairing.
        final ArrayList<String> id = new ArrayList<String>();
        final ArrayList<String> labels = new ArrayList<String>();

        id.clear();
        labels.clear();
        id.add("1");
        labels.add(context.getResources().getString(R.string.str_today));

        id.add("2");
        labels.add(context.getResources().getString(R.string.str_tomorrow));

        id.add("3");
        labels.add(context.getResources().getString(R.string.str_upcoming));

        // Every entry stays enabled, and each drop-down row is drawn with black text.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.row_item_spinner, labels) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(context.getResources().getColor(R.color.black));

                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.row_item_spinner);
        spinner_user_define.setAdapter(adapter);
        // The spinner opens on index 0, the today entry, whatever value was saved before.
        spinner_user_define.setSelection(0);

        spinner_user_define.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                // This position parameter is the spinner index and hides the method's own
                // position. The Done handler still uses the outer list position.
                sele_pos = position;

                // Colors the closed spinner's text. Any exception, such as one from a null view or
                // a view that is not a TextView, is ignored.
                try {
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.black));
                } catch (Exception ex) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps sele_pos through id. For example, index 1 gives "2", so 2 (Tomorrow) is
                // stored. sele_pos must be between 0 and 2.
                String selectedOption = id.get(sele_pos);
                businessLists.get(position).setUserDefineDateVal(Integer.parseInt(selectedOption));
                // The label takes the displayed, localized text, not the id.
                lbl_user_defined.setText(spinner_user_define.getSelectedItem().toString());
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Shows seven weekday checkboxes. Done resets all seven flags on the business to 0 and then
     * sets 1 for each checked box, so the saved days match the boxes exactly. The boxes start as
     * the layout defines them; they are not filled from the saved flags.
     */
    public void openDay(final AppCompatTextView lbl_specific_day, final int position) {
        View dialogView = View.inflate(context, R.layout.dialog_specific_day, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        final CheckBox chk_sun = (CheckBox) dialogView.findViewById(R.id.chk_sun);
        final CheckBox chk_mon = (CheckBox) dialogView.findViewById(R.id.chk_mon);
        final CheckBox chk_tue = (CheckBox) dialogView.findViewById(R.id.chk_tue);
        final CheckBox chk_wed = (CheckBox) dialogView.findViewById(R.id.chk_wed);
        final CheckBox chk_thu = (CheckBox) dialogView.findViewById(R.id.chk_thu);
        final CheckBox chk_fri = (CheckBox) dialogView.findViewById(R.id.chk_fri);
        final CheckBox chk_sat = (CheckBox) dialogView.findViewById(R.id.chk_sat);

        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dayVal = "";

                // The reset runs first so that a day saved earlier is cleared when its box is left
                // unchecked.
                businessLists.get(position).setSun(0);
                businessLists.get(position).setMon(0);
                businessLists.get(position).setTue(0);
                businessLists.get(position).setWed(0);
                businessLists.get(position).setThu(0);
                businessLists.get(position).setFri(0);
                businessLists.get(position).setSat(0);

                if (chk_sun.isChecked()) {
                    dayVal += "" + "Sun,";
                    businessLists.get(position).setSun(1);
                }
                if (chk_mon.isChecked()) {
                    dayVal += "Mon,";
                    businessLists.get(position).setMon(1);
                }
                if (chk_tue.isChecked()) {
                    dayVal += "Tue,";
                    businessLists.get(position).setTue(1);
                }
                if (chk_wed.isChecked()) {
                    dayVal += "Wed,";
                    businessLists.get(position).setWed(1);
                }
                if (chk_thu.isChecked()) {
                    dayVal += "Thu,";
                    businessLists.get(position).setThu(1);
                }
                if (chk_fri.isChecked()) {
                    dayVal += "Fri,";
                    businessLists.get(position).setFri(1);
                }
                if (chk_sat.isChecked()) {
                    dayVal += "Sat,";
                    businessLists.get(position).setSat(1);
                }

                // For example, Sun and Sat checked give "Sun,Sat," and then "Sun,Sat". With no box
                // checked, the label is set to empty text.
                if (!checkBlank(dayVal)) {
                    dayVal = dayVal.substring(0, dayVal.length() - 1);
                }

                lbl_specific_day.setText(dayVal);
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Shows a date picker and a time picker, switched by two radio buttons. Done combines both
     * into one calendar value, stores it on the business as separate date and time strings, and
     * puts a longer display form in the label.
     */
    public void openDate(final AppCompatTextView lbl_specific_date_time, final int position) {
        View dialogView = View.inflate(context, R.layout.date_time_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

        RadioButton rdo_date = (RadioButton) dialogView.findViewById(R.id.rdo_date);
        RadioButton rdo_time = (RadioButton) dialogView.findViewById(R.id.rdo_time);

        // The radio buttons only change which picker is visible. Both pickers keep their values,
        // so Done reads both no matter which one is showing.
        rdo_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            }
        });

        rdo_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });

        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the raw picker values. The month here is the picker's zero-based index, one
                // less than the calendar month.
                Log.d("DATETIME : ", "" + datePicker.getDayOfMonth() + "-" + datePicker.getMonth() + "-" + datePicker.getYear() + " @@@ " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());

                // DatePicker months are zero-based, like GregorianCalendar's, so the index is
                // passed on unchanged. getCurrentHour is in the range 0 to 23, and the calendar
                // uses the default time zone.
                Calendar newDate = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

                // The display form uses a 12-hour clock with an AM/PM marker. For example, hour 14
                // and minute 5 give "02:05 PM" after the date. Month names and the marker follow
                // the default locale.
                SimpleDateFormat isoFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                String dtSelected = isoFormat.format(newDate.getTime());

                // The stored form splits the value into date and time. Month index 2 becomes "03"
                // in the MM-dd-yyyy date, and hour 14 with minute 5 becomes "14:05" in 24-hour
                // HH:mm.
                SimpleDateFormat isoFormatDate = new SimpleDateFormat("MM-dd-yyyy");
                SimpleDateFormat isoFormatTime = new SimpleDateFormat("HH:mm");

                businessLists.get(position).setSpecificDate(isoFormatDate.format(newDate.getTime()));
                businessLists.get(position).setSpecificTime(isoFormatTime.format(newDate.getTime()));

                // The label shows the display form, while the item keeps the split form.
                // onBindViewHolder later rebuilds the label from the split form.
                lbl_specific_date_time.setText(dtSelected);
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Same dialog as openUserDefine, but Done writes the value into the offer at offer_position of
     * the business at position.
     */
    public void openUserDefine2(final AppCompatTextView lbl_user_defined, final int position, final int offer_position) {
        View dialogView = View.inflate(context, R.layout.dialog_user_define, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        final AppCompatSpinner spinner_user_define = (AppCompatSpinner) dialogView.findViewById(R.id.spinner_user_define);

        final ArrayList<String> id = new ArrayList<String>();
        final ArrayList<String> labels = new ArrayList<String>();

        id.clear();
        labels.clear();
        id.add("1");
        labels.add(context.getResources().getString(R.string.str_today));

        id.add("2");
        labels.add(context.getResources().getString(R.string.str_tomorrow));

        id.add("3");
        labels.add(context.getResources().getString(R.string.str_upcoming));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.row_item_spinner, labels) {

            @Override
            public boolean isEnabled(int position) {
                return true;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                tv.setTextColor(context.getResources().getColor(R.color.black));

                return view;
            }
        };
        adapter.setDropDownViewResource(R.layout.row_item_spinner);
        spinner_user_define.setAdapter(adapter);
        spinner_user_define.setSelection(0);

        spinner_user_define.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItemText = (String) parent.getItemAtPosition(position);
                // Updates the same shared field as the business dialog. Here too the parameter
                // named position is the spinner index.
                sele_pos = position;

                try {
                    ((TextView) view).setTextColor(context.getResources().getColor(R.color.black));
                } catch (Exception ex) {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same id mapping as for the business, applied to the offer. For example,
                // index 2 stores 3 (Upcoming).
                String selectedOption = id.get(sele_pos);
                businessLists.get(position).getOffers().get(offer_position).setUserDefineDateVal(Integer.parseInt(selectedOption));
                lbl_user_defined.setText(spinner_user_define.getSelectedItem().toString());
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Same weekday dialog as openDay, but the flags are reset and set on the offer at
     * offer_position.
     */
    public void openDay2(final AppCompatTextView lbl_specific_day, final int position, final int offer_position) {
        View dialogView = View.inflate(context, R.layout.dialog_specific_day, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        final CheckBox chk_sun = (CheckBox) dialogView.findViewById(R.id.chk_sun);
        final CheckBox chk_mon = (CheckBox) dialogView.findViewById(R.id.chk_mon);
        final CheckBox chk_tue = (CheckBox) dialogView.findViewById(R.id.chk_tue);
        final CheckBox chk_wed = (CheckBox) dialogView.findViewById(R.id.chk_wed);
        final CheckBox chk_thu = (CheckBox) dialogView.findViewById(R.id.chk_thu);
        final CheckBox chk_fri = (CheckBox) dialogView.findViewById(R.id.chk_fri);
        final CheckBox chk_sat = (CheckBox) dialogView.findViewById(R.id.chk_sat);

        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dayVal = "";

                // All seven offer flags are reset before the checked ones are set to 1, so the
                // saved days match the boxes.
                businessLists.get(position).getOffers().get(offer_position).setSun(0);
                businessLists.get(position).getOffers().get(offer_position).setMon(0);
                businessLists.get(position).getOffers().get(offer_position).setTue(0);
                businessLists.get(position).getOffers().get(offer_position).setWed(0);
                businessLists.get(position).getOffers().get(offer_position).setThu(0);
                businessLists.get(position).getOffers().get(offer_position).setFri(0);
                businessLists.get(position).getOffers().get(offer_position).setSat(0);

                if (chk_sun.isChecked()) {
                    dayVal += "" + "Sun,";
                    businessLists.get(position).getOffers().get(offer_position).setSun(1);
                }
                if (chk_mon.isChecked()) {
                    dayVal += "Mon,";
                    businessLists.get(position).getOffers().get(offer_position).setMon(1);
                }
                if (chk_tue.isChecked()) {
                    dayVal += "Tue,";
                    businessLists.get(position).getOffers().get(offer_position).setTue(1);
                }
                if (chk_wed.isChecked()) {
                    dayVal += "Wed,";
                    businessLists.get(position).getOffers().get(offer_position).setWed(1);
                }
                if (chk_thu.isChecked()) {
                    dayVal += "Thu,";
                    businessLists.get(position).getOffers().get(offer_position).setThu(1);
                }
                if (chk_fri.isChecked()) {
                    dayVal += "Fri,";
                    businessLists.get(position).getOffers().get(offer_position).setFri(1);
                }
                if (chk_sat.isChecked()) {
                    dayVal += "Sat,";
                    businessLists.get(position).getOffers().get(offer_position).setSat(1);
                }

                // Trims the trailing comma only when at least one day was checked. With none
                // checked, the label is cleared.
                if (!checkBlank(dayVal)) {
                    dayVal = dayVal.substring(0, dayVal.length() - 1);
                }

                lbl_specific_day.setText(dayVal);
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Same date and time dialog as openDate, but the split date and time strings go to the offer
     * at offer_position.
     */
    public void openDate2(final AppCompatTextView lbl_specific_date_time, final int position, final int offer_position) {
        View dialogView = View.inflate(context, R.layout.date_time_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.full_screen_dialog).create();

        final DatePicker datePicker = (DatePicker) dialogView.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) dialogView.findViewById(R.id.time_picker);

        RadioButton rdo_date = (RadioButton) dialogView.findViewById(R.id.rdo_date);
        RadioButton rdo_time = (RadioButton) dialogView.findViewById(R.id.rdo_time);

        rdo_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.GONE);
            }
        });

        rdo_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.VISIBLE);
            }
        });

        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("DATETIME : ", "" + datePicker.getDayOfMonth() + "-" + datePicker.getMonth() + "-" + datePicker.getYear() + " @@@ " + timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute());

                // Zero-based month and 24-hour hour pass straight into the calendar, as in
                // openDate.
                Calendar newDate = new GregorianCalendar(datePicker.getYear(), datePicker.getMonth(),
                        datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());

                SimpleDateFormat isoFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                String dtSelected = isoFormat.format(newDate.getTime());

                SimpleDateFormat isoFormatDate = new SimpleDateFormat("MM-dd-yyyy");
                SimpleDateFormat isoFormatTime = new SimpleDateFormat("HH:mm");

                // Stored as MM-dd-yyyy and HH:mm, while the label gets the dd MMM yyyy hh:mm a
                // form.
                businessLists.get(position).getOffers().get(offer_position).setSpecificDate(isoFormatDate.format(newDate.getTime()));
                businessLists.get(position).getOffers().get(offer_position).setSpecificTime(isoFormatTime.format(newDate.getTime()));

                lbl_specific_date_time.setText(dtSelected);
                alertDialog.dismiss();
            }
        });

        dialogView.findViewById(R.id.imageViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    // Limits the time picker's minute wheel to 15-minute steps via the internal "minute" view id.
    private void setTimePickerInterval(TimePicker timePicker) {
        try {
            // Reads the platform's internal id named minute by reflection and uses it to find the
            // NumberPicker inside the TimePicker. Any failure, such as a missing field or a picker
            // not found, is caught and printed.
            Class<?> classForId = Class.forName("com.android.internal.R$id");
            Field field = classForId.getField("minute");
            NumberPicker minutePicker = (NumberPicker) timePicker.findViewById(field.getInt(null));
            // The minute wheel is limited to the four indices 0 to 3. The text shown is taken from
            // the labels set below, while the picker's value stays the index.
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(3);
            List<String> displayedValues = new ArrayList<>();
            // Builds the labels 00, 15, 30 and 45 with two-digit padding. Four labels match the
            // four indices.
            for (int i = 0; i < 60; i += 15) {
                displayedValues.add(String.format("%02d", i));
            }
            minutePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
            // Wrapping lets the wheel move from 45 back round to 00.
            minutePicker.setWrapSelectorWheel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the adapter's owner. Within this adapter, only onRemoveButtonClick is called,
     * from each business row's remove block.
     */
    public interface CallBack {
        public void onClickSelect(QBLocationData myBusiness, int pos);

        /**
         * Receives the clicked row's item and the position captured when that row was last bound.
         */
        public void onRemoveButtonClick(QBLocationData myBusiness, int pos);
    }
}
