/*
 * Shop order data: an order id, the id and quantity of the product bought, and the recipient's
 * name, phone, address and a remark. It refers to the product by id only instead of holding a
 * Product, and each setter stores its value unchecked.
 */
package rich.carand.wine.model;

/**
 * 商城的订单
 */
public class Order {
	private String orderId;
	/**
	 * An int, matching the type of Product.getId.
	 */
	private int productId;
	private int count;
	private String name; // 收货人
	private String phone;
	private String address;
	private String remark;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
