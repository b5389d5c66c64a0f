/*
 * Carries an address string, set by the lookup task, and passes it to the activity's setAddress
 * when run.
 */
package com.dalriza.couponcalculator;

final class AddressUpdateTask implements Runnable {

    final DebitActivity activity;

    String address;

    AddressUpdateTask(DebitActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setAddress(address);
    }

}
