// Stand-in for the payment SDKs (the wallet app's pay task and the chat app's pay request). No payment is ever
// made: each payment handed in is recorded and answered unpaid, unless a test has called setPaid(true).
package stub.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PaymentGateway {
	public static final class Payment {
		public final String channel;
		public final String orderNum;
		public final String fee;
		public final boolean paid;

		Payment(String channel, String orderNum, String fee, boolean paid) {
			this.channel = channel;
			this.orderNum = orderNum;
			this.fee = fee;
			this.paid = paid;
		}
	}

	private static volatile boolean paid = false;
	private static final List<Payment> payments = Collections.synchronizedList(new ArrayList<Payment>());

	private PaymentGateway() {
	}

	/** For tests only: whether the payments handed in from now on answer paid. */
	public static void setPaid(boolean paidAnswer) {
		paid = paidAnswer;
	}

	/** Hands a payment over and answers whether it was paid. */
	public static boolean pay(String channel, String orderNum, String fee) {
		boolean answer = paid;
		payments.add(new Payment(channel, orderNum, fee, answer));
		return answer;
	}

	public static List<Payment> getPayments() {
		synchronized (payments) {
			return new ArrayList<Payment>(payments);
		}
	}
}
