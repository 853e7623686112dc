/*
 * Collects the last four card digits and the card's expiry month and year, to bill a room order,
 * and hands them to the host activity. onAttach takes the host as a BillToMyRoomInterface. A click
 * on the submit button validates the three fields. Only when all three pass does onSubmitPressed
 * build a UserCreditCardInfo from the current text and pass it to BillToMyRoomClicked. The host
 * reference is cleared on detach, after which submitting does nothing.
 */
package com.zalnovel.mobilexp.roomorders.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zalnovel.mobilexp.R;
import com.zalnovel.mobilexp.data.UserCreditCardInfo;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BillToRoomFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BillToRoomFragment extends Fragment implements View.OnClickListener{

    private Button billToMyRoomServiceSubmit;

    /**
     * Host activity, set in onAttach and cleared in onDetach; while it is null a submit builds
     * nothing.
     */
    private BillToMyRoomInterface mListener;

    /**
     * Holds the last card info built; replaced on every successful submit.
     */
    private UserCreditCardInfo userCreditCard;
    private EditText last_digit;
    private EditText month;
    private EditText year;

    public BillToRoomFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BillToRoomFragment.
     */
    public static BillToRoomFragment newInstance() {
        BillToRoomFragment fragment = new BillToRoomFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_bill_to_may_room, container, false);

        // Kept in fields because onClick and onSubmitPressed read their text later, after the view
        // exists.
        this.last_digit = (EditText) view.findViewById(R.id.last_digit);
        this.month = (EditText) view.findViewById(R.id.month);
        this.year = (EditText) view.findViewById(R.id.year);
        this.billToMyRoomServiceSubmit = (Button) view.findViewById(R.id.billToMyRoomServiceSubmit);
        // The fragment itself handles the click, and onClick filters by view id.
        this.billToMyRoomServiceSubmit.setOnClickListener(this);
        return view;
    }

    /**
     * Performs no checks itself; the validation lives in onClick, which calls this only after all
     * fields pass. It re-reads the text fields, so it needs the views from onCreateView.
     */
    public void onSubmitPressed() {
        if (mListener != null) {
            userCreditCard = new UserCreditCardInfo();
            userCreditCard.setCc_last_4_digit(last_digit.getText().toString());
            userCreditCard.setExpiry_mm(month.getText().toString());
            userCreditCard.setExpiry_yyyy(year.getText().toString());

            mListener.BillToMyRoomClicked(userCreditCard);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface fails here, at attach time, with a
        // ClassCastException whose message includes the host's toString.
        try {
            mListener = (BillToMyRoomInterface) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.billToMyRoomServiceSubmit){


            String llast_digit = last_digit.getText().toString();
            String lmonth = month.getText().toString();
            String lyear = year.getText().toString();
            // Exactly four characters pass: "1234" continues, while "123" and "12345" both show
            // the prompt. Only the length is tested, and month and year below only need to be
            // non-empty; the values go on as typed.
            if (llast_digit.isEmpty() || llast_digit.length() < 4 || llast_digit.length() > 4) {
                showToast("Please Enter last 4 digit of Credit Card");
                return;
            } else if (lmonth.isEmpty()) {
                showToast("Please Enter expiry month of Credit Card");
                return;
            } else if (lyear.isEmpty()) {
                showToast("Please Enter expiry year of Credit Card");
                return;
            }else{
                onSubmitPressed();
            }



        }
    }

    /**
     * Uses getActivity() as the context; it is reached only from onClick, while the fragment is
     * attached.
     */
    private void showToast(String message){
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }


    public interface BillToMyRoomInterface {

        void BillToMyRoomClicked(UserCreditCardInfo userCreditCard);
    }
}
