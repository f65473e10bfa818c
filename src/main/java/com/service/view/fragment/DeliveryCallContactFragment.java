/*
 * Reads the device address book on a background thread and keeps only numbers that pass the mobile
 * check. It shows them sorted, with a letter header at the start of each group.
 * createContactsObservable builds the raw list, loadContacts sorts it and hands it to showContacts
 * on the main thread, and showContacts stores it in contacts and builds a new adapter. The side
 * bar searches that same contacts field to scroll to a letter, so it works on the last list shown.
 * Tapping a row opens the call-waiting screen with that contact's name and formatted number.
 */
package com.service.view.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.adapter.AtOnItemViewClickListener;
import com.base.support.adapter.AtSingleItemTypeAdapter;
import com.base.support.adapter.AtViewHolder;
import com.base.support.utils.AtCheckNull;
import com.base.support.utils.AtCheckNum;
import com.base.support.widget.AtT;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.nuosheng.courier.R;
import com.service.router.ActivityNavigator;
import com.service.model.local.ContactPeopleModel;
import com.service.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 联系人
 */
public class DeliveryCallContactFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.side_bar)
    WaveSideBar sideBar;
    private AtSingleItemTypeAdapter<ContactPeopleModel> adapter;
    /**
     * Starts empty, so a side-bar search before the first load finds nothing; showContacts
     * replaces it with the sorted list.
     */
    List<ContactPeopleModel> contacts = new ArrayList<>();

    private Unbinder unbinder;
    /**
     * Reassigned on each side-bar selection; its own callbacks read it to cancel the search once
     * it has scrolled.
     */
    Subscription searchSubscription;
    private Subscription loadSubscription;

    /**
     * Ignores a null or already finished subscription, so it can be called before anything was
     * started.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void initSideBar() {
        // Each entry is compared with getLetter() by string equality, so the letters the model
        // returns must match these exact strings, "#" included.
        sideBar.setIndexItems("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
        // Scroll to the first contact whose letter matches the selected index
        sideBar.setOnSelectIndexItemListener(index -> {
            // Emits the position of every contact with the selected letter, in list order, so the
            // first value is the earliest match.
            searchSubscription = Observable.from(contacts)
                    .filter(model -> model.getLetter().equals(index))
                    .map(model -> contacts.indexOf(model))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(position -> {
                        // The views may already be unbound by onDestroyView when a result arrives,
                        // leaving this field null.
                        if (recyclerView != null) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                            // Cancelling after the first scroll drops the remaining matches, so
                            // only the earliest one takes effect.
                            cancelSubscription(searchSubscription);
                        }
                    }, throwable -> {
                        throwable.printStackTrace();
                        cancelSubscription(searchSubscription);
                    });
        });
    }

    final void showContacts(List<ContactPeopleModel> contacts) {
        this.contacts = contacts;
        adapter = new AtSingleItemTypeAdapter<ContactPeopleModel>(getActivity(), contacts, R.layout.item_delivery_call_contact) {

            @Override
            protected void bindViewHolder(AtViewHolder holder, ContactPeopleModel item, int position) {
                holder.setText(R.id.name, item.getName());
                holder.setText(R.id.phone, item.getPhone());
                // A header shows on row 0 and wherever the index differs from the previous row.
                // Example: indexes A, A, B give headers on rows 0 and 2 and none on row 1. Rows
                // are recycled, so both branches must set visibility explicitly.
                if (position == 0) {
                    holder.setVisible(R.id.letter, true);
                    holder.setText(R.id.letter, item.getLetter());
                } else {
                    if (item.getIndex() == DeliveryCallContactFragment.this.contacts.get(position - 1).getIndex()) {
                        holder.setVisible(R.id.letter, false);
                    } else {
                        holder.setVisible(R.id.letter, true);
                        holder.setText(R.id.letter, item.getLetter());
                    }
                }
            }

        };

        adapter.setOnItemViewClickListener(new AtOnItemViewClickListener<ContactPeopleModel>() {
            @Override
            public void onItemClick(View view, ContactPeopleModel model, RecyclerView.ViewHolder holder, int dataPosition) {
                Bundle bundle = new Bundle();
                // This is the spaced form built in createContactsObservable, not the raw
                // address-book value.
                bundle.putString("phoneNum", model.getPhone());
                bundle.putString("phoneName", model.getName());
                ActivityNavigator.getInstance().startFragmentWithBundle(getActivity(), "delivery_call_phone_waiting_fragment", bundle);
            }

            @Override
            public boolean onItemLongClick(View view, ContactPeopleModel model, RecyclerView.ViewHolder holder, int dataPosition) {
                return false;
            }
        });

        // The side bar casts getLayoutManager() to LinearLayoutManager when scrolling, so it must
        // stay this type.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void loadContacts() {
        // Runs on every onResume, so the list picks up address-book changes made while the screen
        // was away.
        loadSubscription = createContactsObservable()
                .subscribeOn(Schedulers.io())
                .filter(list -> list != null && list.size() > 0)
                .flatMap(list -> Observable.from(list).subscribeOn(Schedulers.io()))
                .toSortedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showContacts, throwable -> {
                    throwable.printStackTrace();
                    AtT.ts("\u8bfb\u53d6\u624b\u673a\u8054\u7cfb\u4eba\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u662f\u5426\u5f00\u542f\u8bfb\u53d6\u6743\u9650\u54e6");
                });
    }

    private Observable<List<ContactPeopleModel>> createContactsObservable() {
        // Reads every contact's mobile numbers from the phone's address book
        return Observable.create(subscriber -> {
            Cursor contactCursor = null;
            Cursor phoneCursor = null;
            List<ContactPeopleModel> list = new ArrayList<>();
            try {
                // getActivity() is called on the background thread, so the fragment must still be
                // attached when the read starts.
                ContentResolver resolver = getActivity().getContentResolver();
                contactCursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                if (contactCursor != null && contactCursor.getCount() > 0) {
                    while (contactCursor.moveToNext()) {
                        // The literal column names "display_name", "_id", "data1" and "contact_id"
                        // are the names behind the ContactsContract constants for these fields.
                        String name = contactCursor.getString(contactCursor.getColumnIndex("display_name"));
                        String contactId = contactCursor.getString(contactCursor.getColumnIndex("_id"));
                        // Closes the previous contact's phone cursor before opening the next, so
                        // at most one is open at a time.
                        if (phoneCursor != null) {
                            phoneCursor.close();
                        }
                        phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, "contact_id=" + contactId, null, null);
                        if (phoneCursor != null && phoneCursor.getCount() > 0) {
                            while (phoneCursor.moveToNext()) {
                                String number = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                                if (!AtCheckNull.strIsNull(number)) {
                                    // Spaces and hyphens are removed before the check, so
                                    // "138-0000-1111" becomes "13800001111".
                                    String mobile = number.replace(" ", "").replace("-", "");
                                    if (AtCheckNum.checkMobile(mobile)) {
                                        name = name.replace(" ", "");
                                        // Format as "xxx xxxx xxxx"
                                        StringBuilder builder = new StringBuilder(mobile);
                                        // Example: "13800001111" becomes "138 00001111" after the
                                        // first insert, then the insert at index 8 gives "138 0000
                                        // 1111". A contact with several valid numbers yields one
                                        // row per number.
                                        builder.insert(3, " ");
                                        builder.insert(8, " ");
                                        list.add(new ContactPeopleModel(name, builder.toString()));
                                    }
                                }
                            }
                        }
                    }
                }
                subscriber.onNext(list);
            } catch (Throwable e) {
                subscriber.onError(e);
            } finally {
                subscriber.onCompleted();
                // Both cursors are closed here whether the read finished or threw.
                if (contactCursor != null) {
                    contactCursor.close();
                }
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound sideBar, which initSideBar needs.
        initSideBar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_delivery_call_contact, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Stops a read still in progress so its result is not delivered to the unbound list.
        cancelSubscription(loadSubscription);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadContacts();
    }


}
