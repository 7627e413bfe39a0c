package com.dornerio.tbapp.android.payments.transactions.list;

import androidx.fragment.app.Fragment;

/** Navigation target: the transactions list screen. Its own screen is not part of this code. */
public class TransactionsFragment extends Fragment {
}
