/*
 * Has no fields, so its parameters are always an empty map.
 */
package com.calnodor.unicorn.entity.request;

public class EmptyRequest extends BaseRequest{

   public EmptyRequest() {
   }
}
