/*
 * Receives the YD ringtone download result. A null address means the order failed or was
 * cancelled, and only closes the dialog. A real address is stored and downloaded through the
 * dispatcher, which takes over the dialog.
 */
package unnamed;

class OrderDispatcherCallback implements OnResultListener {
   final OrderDispatcher dispatcher;

   OrderDispatcherCallback(OrderDispatcher dispatcher) {
      this.dispatcher = dispatcher;
   }

   public void onResult(String str, CountdownProgressDialog dialog) {
      if(str == null) {
         if(dialog != null) {
        	 //取消显示
            dialog.dismiss();
         }
      } else {
    	//否则订购成功
         this.dispatcher.url = str;
         this.dispatcher.progressDialog = dialog;
         this.dispatcher.progressDialog.setCallback(this.dispatcher);
         this.dispatcher.progressDialog.show();
         this.dispatcher.openDownload(false);
      }

   }
}
