// Stand-in for the update SDK's com.umeng.update.UpdateResponse: the description of an available update
// (never built here, since there is never an update).
package com.umeng.update;

public class UpdateResponse {
}
