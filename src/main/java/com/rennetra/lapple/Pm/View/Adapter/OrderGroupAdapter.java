/*
 * Lists orders in a RecyclerView, one row per order. setOrders supplies the list and refreshes
 * every row. Binding fills each row with the order number, date, amount and status, and shows the
 * pay button only for status 1. It also wires two clicks: tapping the row opens
 * OrderDetailActivity with the whole order, and the pay button reports the order id and amount to
 * the OnPayClickListener. The pay listener must be set before rows are bound, since binding
 * attaches the pay handler only when a listener is present.
 */
package com.rennetra.lapple.Pm.View.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rennetra.lapple.Pm.Model.OrderModel;
import com.rennetra.lapple.Pm.View.Activity.OrderDetailActivity;
import com.rennetra.lapple.R;

import java.io.Serializable;
import java.util.List;

public class OrderGroupAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<OrderModel.DataBean> orders;
    private OnPayClickListener payListener;

    public OrderGroupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // orders stays null until setOrders is called, so until then the list shows no rows and
        // bindHolder is never reached.
        if (orders != null) {
            return orders.size();
        }

        return 0;
    }

    @Override
    public OrderGroupAdapter.OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_group,
                parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((OrderHolder) holder, position);
    }

    public void bindHolder(final OrderHolder holder, int position) {
        OrderModel.DataBean orderData = orders.get(position);
        String ordersn = "订单编号：" + orderData.getOrder_sn();
        holder.txtOrdersn.setText(ordersn);

        // Only the text before the first space of the creation time is shown, so a value like "A
        // B" displays as "A".
        String time = "下单时间：" + orderData.getCreate_at().split(" ")[0];
        holder.txtTime.setText(time);

        String money = "￥" + orderData.getAmount();
        holder.txtMoney.setText(money);

        String status = "订单状态：";
        // Status codes -1, 2, 3 and 4 hide the pay button and code 1 shows it. Any other code
        // appends no status text after the label.
        switch (orderData.getStatus()) {
            case -1:
                status += "已取消";
                holder.txtPay.setVisibility(View.GONE);
                break;
            case 1:
                status += "待付款";
                holder.txtPay.setVisibility(View.VISIBLE);
                break;
            case 2:
                status += "支付成功";
                holder.txtPay.setVisibility(View.GONE);
                break;
            case 3:
                status += "服务中";
                holder.txtPay.setVisibility(View.GONE);
                break;
            case 4:
                status += "已完成";
                holder.txtPay.setVisibility(View.GONE);
                break;

        }
        holder.txtStatus.setText(status);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                // The position is read at click time rather than captured at bind time, so the
                // right order is sent even after rows have moved.
                intent.putExtra("orderData", (Serializable) orders.get(holder.getAdapterPosition()));
                context.startActivity(intent);
            }
        });

        // Rows bound while no listener is set get no pay handler until they are rebound.
        if (payListener != null) {
            holder.txtPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payListener.onPay(
                            orders.get(holder.getAdapterPosition()).getOrder_id(),
                            orders.get(holder.getAdapterPosition()).getAmount()
                    );
                }
            });
        }
    }

    public void setPayListener(OnPayClickListener payListener) {
        this.payListener = payListener;
    }

    public void setOrders(List<OrderModel.DataBean> orders) {
        // The list is kept by reference, not copied, so later changes made by the caller appear
        // after the next refresh.
        this.orders = orders;
        notifyDataSetChanged();
    }


    class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_ordersn)
        TextView txtOrdersn;
        @BindView(R.id.txt_time)
        TextView txtTime;
        @BindView(R.id.txt_money)
        TextView txtMoney;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_pay)
        TextView txtPay;

        OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnPayClickListener {
        void onPay(String orderId, String amount);
    }
}
