/*
 * Edits one of the user's name fields, the nickname or the real name depending on the type extra,
 * and saves it with an update-user-info request. A Save menu item checks the input and then
 * triggers the request. On success the returned user is stored in GlobalUser and the screen
 * closes. The protocol is built once in initProtocol and reused for each save.
 */
package com.ixvitor.ui.me;

import alsj.com.EhomeCompany.R;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvitor.base.BaseUIActivity;
import com.ixvitor.bean.UserInfoData;
import com.ixvitor.protocol.user.UpdateUserInfoProtocol;
import com.ixvitor.utils.GlobalUser;
import com.ixvitor.utils.MatcherUtils;
import com.ixvitor.widget.EmojiFilter;
import com.library.procotol.ProtocolErrorType;
import com.library.utils.ToastUtils;
import com.library.widget.ClearEditText;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置用户姓名
 */
public class EditPersonalDetailsActivity extends BaseUIActivity {

  @ViewInject(R.id.ext_name)
  private ClearEditText editText;

  @ViewInject(R.id.txt_updatename_desc)
  private TextView updateDesc;

  /**
   * 1 edits the real name; any other value edits the nickname.
   */
  private int type = 0; // 0代表昵称，1代表真实姓名
  private String title;
  private String newName;
  //编辑用户个人资料信息
  private UpdateUserInfoProtocol updateUserInfoProtocol;

  @Override
  public int getResource() {
    return R.layout.activity_edit_personal_details;
  }

  @Override
  public void initActivity() {
    setPaddingView(false);
    showActionBar();
    //设置保存按钮
    TextView txtSubmit = (TextView) LayoutInflater.from(this).inflate(R.layout.view_title_textview,
        null);
    txtSubmit.setText(R.string.Save);
    getToolBarDelegate().addMenu(txtSubmit);

    type = getIntent().getIntExtra("type", 0);
    // The title also prefixes the success toast.
    title = getIntent().getStringExtra("title");
    String name = getIntent().getStringExtra("name");
    setTitle(title);
    // Emoji are filtered while typing, and input is capped at 20 characters.
    editText.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(20),});
    editText.setText(name);
    // Puts the cursor at the end; the name extra must be present, because its length is read here.
    editText.setSelection(name.length());
    if (type == 1) {
      // The description line is shown only when editing the real name.
      updateDesc.setVisibility(View.VISIBLE);
    }

    initProtocol();

    txtSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        newName = editText.getText().toString();
        // An empty field is rejected before the emoji check and before any request.
        if (TextUtils.isEmpty(newName)) {
          ToastUtils.showToast("请输入名字");
          return;
        }
        // A second emoji check runs on the whole text, and a match blocks the request.
        if (MatcherUtils.isEmoji(newName)) {
          ToastUtils.showToast(R.string.emoji);
        } else {
          if (type == 1) {
            updateUserInfoProtocol.setName(newName);
          } else {
            updateUserInfoProtocol.setNickname(newName);
          }
          updateUserInfoProtocol.execute();
        }
      }
    });
  }

  private void initProtocol() {
    updateUserInfoProtocol = new UpdateUserInfoProtocol(new UpdateUserInfoProtocol.Callback() {
      @Override
      public void success(UserInfoData object) {
        ToastUtils.showToast(title + "成功");
        GlobalUser.setUserInfo(object.getUser(), true);
        finish();
      }

      @Override
      public void fail(int errorCode, String msg, ProtocolErrorType type) {
        ToastUtils.showToast(msg);
      }
    });
  }
}
