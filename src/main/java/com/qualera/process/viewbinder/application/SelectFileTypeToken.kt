/*
 * Gson type token for decoding a JSON array into ArrayList<SelectFileInfoBean>.
 */
package com.qualera.process.viewbinder.application

import com.google.gson.reflect.TypeToken
import com.qualera.process.entity.application.SelectFileInfoBean
import java.util.ArrayList

class SelectFileTypeToken : TypeToken<ArrayList<SelectFileInfoBean>>()
