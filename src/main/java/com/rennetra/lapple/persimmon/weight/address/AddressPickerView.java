/*
 * Three-level place picker: the user picks a province, then a city, then optionally a district,
 * with each level shown as a tab over one shared RecyclerView. init requests the top-level list.
 * Each row click stores the choice, adjusts the tabs and asks the presenter for the next level,
 * using the chosen id as parent_id. The result callbacks copy each level into its own cache list
 * and into mRvData, which is what the adapter shows; switching tabs copies a cache back into
 * mRvData. setTabsize must be called with 2 or 3 before use, because both the city click and the
 * confirm button branch on it, and confirm reports names and ids to the registered listener.
 */
package com.rennetra.lapple.persimmon.weight.address;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennetra.lapple.R;
import com.rennetra.lapple.persimmon.base.BaseModel;
import com.rennetra.lapple.persimmon.bean.address.PlaceListReturnBean;
import com.rennetra.lapple.persimmon.weight.address.presenter.PlaceListPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址选择器
 */

public class AddressPickerView extends RelativeLayout implements View.OnClickListener, PlaceListView {
    private Context mContext;
    private RecyclerView mRvList;
    private TextView mTvSure;
    private TabLayout mTabLayout;

    /**
     * The selected color marks the row matching the current choice. The two sure colors only show
     * whether confirming makes sense; the label stays clickable in both.
     */
    private int defaultSelectedColor = Color.parseColor("#50AA00");
    private int defaultUnSelectedColor = Color.parseColor("#262626");
    private int defaultSureUnClickColor = Color.parseColor("#7F7F7F");
    private int defaultSureCanClickColor = Color.parseColor("#50AA00");

    private int defaultTabCount = 3;
    /**
     * Placeholder tab labels, shown until a level is chosen and then replaced by the chosen name.
     */
    private String defaultProvince = "省份";
    private String defaultCity = "城市";
    private String defaultDistrict = "区县";

    // RecyclerView的总数据
    private List<PlaceListReturnBean.PlaceListBean> mRvData;
    /**
     * Current choice per level. Choosing a higher level resets the lower ones to null, and sure()
     * checks these nulls to decide how complete the address is.
     */
    private PlaceListReturnBean.PlaceListBean mSelectProvice;
    private PlaceListReturnBean.PlaceListBean mSelectCity;
    private PlaceListReturnBean.PlaceListBean mSelectDistrict;

    /**
     * Row index of each choice within its level list, used to scroll back to it when its tab is
     * reselected. It is reset to 0 whenever a higher level changes.
     */
    private int mSelectProvicePosition = 0;
    private int mSelectCityPosition = 0;
    private int mSelectDistrictPosition = 0;

    /**
     * Last loaded list per level. mRvData is refilled from one of these on a tab switch, and
     * sure() treats an empty city or district cache as a level that has no entries.
     */
    private List<PlaceListReturnBean.PlaceListBean> province_list = new ArrayList<>();
    private List<PlaceListReturnBean.PlaceListBean> city_list = new ArrayList<>();
    private List<PlaceListReturnBean.PlaceListBean> distric_list = new ArrayList<>();

    private AddressAdapter mAdapter;
    private OnAddressPickerSureListener mOnAddressPickerSureListener;
    /**
     * Holds 2 or 3, set by setTabsize. While it is left at 0, confirm does nothing and a city
     * click neither fetches districts nor enables confirm.
     */
    private int mTabsize;

    public AddressPickerView(Context context) {
        super(context);
        init(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressPickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private PlaceListPresenter placeListPresenter;
    /**
     * Request parameters shared by every fetch; the map is cleared and refilled with parent_id and
     * the sort key before each city or district request.
     */
    private Map map;

    /**
     * Starts the province request first, then inflates the layout and wires one province tab, the
     * confirm label and the list adapter.
     */
    private void init(Context context) {
        mContext = context;
        placeListPresenter = new PlaceListPresenter(context);
        placeListPresenter.attachView(this);
        map = new HashMap();
        map.put("sort", "nature_asc");
        placeListPresenter.getprovinceList(map, "province");

        mRvData = new ArrayList<>();
        View view = inflate(mContext, R.layout.address_picker_view, this);
        mTvSure = view.findViewById(R.id.tvSure);
        mTvSure.setTextColor(defaultSureUnClickColor);
        mTvSure.setOnClickListener(this);
        mTabLayout = view.findViewById(R.id.tlTabLayout);
        mTabLayout.addTab(mTabLayout.newTab().setText(defaultProvince));
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        mRvList = view.findViewById(R.id.rvList);
        mRvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AddressAdapter();
        mRvList.setAdapter(mAdapter);
    }

    /**
     * Tab index 0 is province, 1 is city and 2 is district. Each case swaps the matching cache
     * into the visible list and scrolls to the remembered choice.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            switch (tab.getPosition()) {
                case 0:
                    mRvData.clear();
                    mRvData.addAll(province_list);
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectProvicePosition);
                    break;

                case 1:
                    mRvData.clear();
                    mRvData.addAll(city_list);
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectCityPosition);
                    break;

                case 2:
                    mRvData.clear();
                    mRvData.addAll(distric_list);
                    mAdapter.notifyDataSetChanged();
                    mRvList.smoothScrollToPosition(mSelectDistrictPosition);
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onClick(View v) {
        // Confirm runs whatever its current color; sure() does its own completeness check.
        int id = v.getId();
        if (id == R.id.tvSure) {
            sure();

        }
    }

    /**
     * Reports the deepest complete address and falls back to a shorter one only when the lower
     * level is known to be empty. Example with tabsize 3: a province and city are chosen and the
     * district cache is empty, so the call is onSureClick(province, city, "", provinceId, cityId,
     * 0). If districts are loaded but none is chosen, a toast asks the user to finish.
     */
    private void sure() {
        if (mTabsize == 3) {
            if (mSelectProvice != null && mSelectCity != null && mSelectDistrict != null) {
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getName(), mSelectCity.getName(), mSelectDistrict.getName(), mSelectProvice.getId(), mSelectCity.getId(), mSelectDistrict.getId());
                }
            } else if (mSelectProvice != null && mSelectCity != null && distric_list.size() < 1) {
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getName(), mSelectCity.getName(), "", mSelectProvice.getId(), mSelectCity.getId(), 0);
                }
            } else if (mSelectProvice != null && city_list.size() < 1) {
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getName(), "", "", mSelectProvice.getId(), 0, 0);
                }
            } else {
                Toast.makeText(mContext, "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
            }
        } else if (mTabsize == 2) {
            if (mSelectProvice != null && mSelectCity != null) {
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getName(), mSelectCity.getName(), "", mSelectProvice.getId(), mSelectCity.getId(), 0);
                }
            } else if (mSelectProvice != null && city_list.size() < 1) {
                if (mOnAddressPickerSureListener != null) {
                    mOnAddressPickerSureListener.onSureClick(mSelectProvice.getName(), "", "", mSelectProvice.getId(), 0, 0);
                }
            } else {
                Toast.makeText(mContext, "地址还没有选完整哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Shows mRvData rows for whichever level tab is selected, and turns a row click into a choice
     * at that level.
     */
    class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_address_text, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Captured at bind time. The click handler below acts on this level, not on the tab
            // selected at click time, until the rows are rebound.
            final int tabSelectPosition = mTabLayout.getSelectedTabPosition();

            holder.mTitle.setText(mRvData.get(position).getName());
            holder.mTitle.setTextColor(defaultUnSelectedColor);

            switch (tabSelectPosition) {
                case 0:
                    // Matching is by name, so every row whose name equals the choice gets
                    // highlighted.
                    if (mRvData.get(position) != null && mSelectProvice != null && mRvData.get(position).getName().equals(mSelectProvice.getName())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                    }
                    break;
                case 1:
                    if (mRvData.get(position) != null && mSelectCity != null && mRvData.get(position).getName().equals(mSelectCity.getName())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                    }
                    break;
                case 2:
                    if (mRvData.get(position) != null && mSelectDistrict != null && mRvData.get(position).getName().equals(mSelectDistrict.getName())) {
                        holder.mTitle.setTextColor(defaultSelectedColor);
                    }
                    break;
            }


            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (tabSelectPosition) {
                        case 0:
                            // A new province invalidates city and district, so both choices and
                            // their scroll positions are reset before the city list is requested.
                            mSelectProvice = mRvData.get(position);
                            mSelectCity = null;
                            mSelectDistrict = null;
                            mSelectCityPosition = 0;
                            mSelectDistrictPosition = 0;

                            // The city tab is added only the first time, so picking another
                            // province does not duplicate it.
                            if (mTabLayout.getTabCount() == 1) {
                                mTabLayout.addTab(mTabLayout.newTab().setText(defaultCity));
                            }
                            map.clear();
                            map.put("parent_id", mRvData.get(position).getId());
                            map.put("sort", "nature_asc");
                            placeListPresenter.getprovinceList(map, "city");
                            mTabLayout.getTabAt(1).setText(defaultCity);
                            // The district tab belongs to the previous city, so it is dropped
                            // until a new city is chosen.
                            if (mTabLayout.getTabCount() == 3) {
                                mTabLayout.removeTabAt(2);
                            }
                            mTabLayout.getTabAt(0).setText(mSelectProvice.getName());
                            // Selecting tab 1 refills the list from city_list, which may still
                            // hold the previous province's cities until onCitySuccess replaces
                            // them.
                            mTabLayout.getTabAt(1).select();
                            // Confirm is greyed out until a city is chosen.
                            mTvSure.setTextColor(defaultSureUnClickColor);
                            mSelectProvicePosition = position;

                            break;
                        case 1:

                            mSelectCity = mRvData.get(position);
                            mSelectDistrict = null;
                            mSelectDistrictPosition = 0;

                            // With two levels the city is final: only the tab label and row colors
                            // change, and confirm turns green.
                            if (mTabsize == 2) {
                                mTabLayout.getTabAt(1).setText(mSelectCity.getName());
                                // Calls the adapter's own refresh, which rebinds the rows so the
                                // new choice is highlighted.
                                notifyDataSetChanged();
                                mTvSure.setTextColor(defaultSureCanClickColor);
                            } else if (mTabsize == 3) {
                                mTabLayout.getTabAt(1).setText(mSelectCity.getName());
                                // The third tab is added only when absent; its label is then set
                                // to the district placeholder.
                                if (mTabLayout.getTabCount() == 2) {
                                    mTabLayout.addTab(mTabLayout.newTab().setText(defaultCity));
                                }
                                mTabLayout.getTabAt(2).setText(defaultDistrict);
                                map.clear();
                                map.put("parent_id", mRvData.get(position).getId());
                                map.put("sort", "nature_asc");
                                placeListPresenter.getprovinceList(map, "district");
                                mTabLayout.getTabAt(2).select();
                                mTvSure.setTextColor(defaultSureUnClickColor);
                            }
                            mSelectCityPosition = position;
                            break;
                        case 2:

                            // The district is the last level, so choosing it only updates the
                            // label, row colors and confirm color.
                            mSelectDistrict = mRvData.get(position);
                            mTabLayout.getTabAt(2).setText(mSelectDistrict.getName());
                            notifyDataSetChanged();
                            mTvSure.setTextColor(defaultSureCanClickColor);
                            mSelectDistrictPosition = position;
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRvData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mTitle;

            ViewHolder(View itemView) {
                super(itemView);
                mTitle = itemView.findViewById(R.id.itemTvTitle);
            }
        }
    }

    /**
     * Stores the response as the province level in both the cache and the visible list. A non-zero
     * return code leaves everything unchanged.
     */
    @Override
    public void onSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            mRvData.clear();
            province_list.clear();
            province_list.addAll(((PlaceListReturnBean) model.getData()).getPlace_list());
            mRvData.addAll(((PlaceListReturnBean) model.getData()).getPlace_list());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the visible list is emptied. The level caches keep their data, so switching tabs shows
     * them again.
     */
    @Override
    public void onError(String message) {
        mRvData.clear();
        mAdapter.notifyDataSetChanged();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCitySuccess(BaseModel model) {
        // An empty or null list falls to the else branch, which treats the province as having no
        // cities.
        if (model.getReturn_code() == 0) {
            if (((PlaceListReturnBean) model.getData()).getPlace_list() != null && ((PlaceListReturnBean) model.getData()).getPlace_list().size() > 0) {
                mRvData.clear();
                mRvData.addAll(((PlaceListReturnBean) model.getData()).getPlace_list());
                city_list.clear();
                city_list.addAll(((PlaceListReturnBean) model.getData()).getPlace_list());
                mAdapter.notifyDataSetChanged();
            }  else {
                // The lower tabs are dropped and the province tab is reselected. Confirm turns
                // green because sure() will now report the province alone, since city_list is
                // empty.
                city_list.clear();
                int i = mTabLayout.getTabCount();
                if (i == 2){
                    mTabLayout.removeTabAt(1);
                }else if (i == 3){
                    // Removing index 2 before index 1 keeps index 1 pointing at the city tab.
                    mTabLayout.removeTabAt(2);
                    mTabLayout.removeTabAt(1);
                }
                mTabLayout.getTabAt(0).select();
                mTvSure.setTextColor(defaultSureCanClickColor);

            }
        }

    }

    @Override
    public void onDistrictSuccess(BaseModel model) {
        if (model.getReturn_code() == 0) {
            if (((PlaceListReturnBean) model.getData()).getPlace_list() != null && ((PlaceListReturnBean) model.getData()).getPlace_list().size() > 0) {
                mRvData.clear();
                mRvData.addAll(((PlaceListReturnBean) model.getData()).getPlace_list());
                distric_list.clear();
                distric_list.addAll(((PlaceListReturnBean) model.getData()).getPlace_list());
                mAdapter.notifyDataSetChanged();
            } else {
                // A city with no districts: the district tab added on the city click is removed
                // and the city tab is reselected. sure() then reports province and city with an
                // empty district, because distric_list is empty.
                distric_list.clear();
                mTabLayout.removeTabAt(2);
                mTabLayout.getTabAt(1).select();
                mTvSure.setTextColor(defaultSureCanClickColor);

            }
        }
    }

    /**
     * 设置时候显示三级地址
     *
     * @param tabsize
     */
    public void setTabsize(int tabsize) {
        // Read on every city click and every confirm, so changing it mid-selection alters both
        // paths immediately.
        mTabsize = tabsize;
    }

    /**
     * The first three arguments are the province, city and district names and the last three are
     * their ids; absent levels arrive as empty text and 0.
     */
    public interface OnAddressPickerSureListener {
        void onSureClick(String show, String cityName, String selectedDistrict, int selectedProvinceId, int selectedCityId, int selectedDistrictId);
    }

    /**
     * Only one listener is kept and a later call replaces it; with none set, a confirm click does
     * nothing.
     */
    public void setOnAddressPickerSure(OnAddressPickerSureListener listener) {
        mOnAddressPickerSureListener = listener;
    }
}
