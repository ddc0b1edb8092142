/*
 * Singleton DAO for the account table, mapping Account objects to rows keyed by userId. Lookups
 * and deletes accept an account string that may match phone, email or userId. Writes go through
 * the base class's select-then-delete/update/insert path, with the optional profile fields written
 * only when non-empty. updLoginAccounts applies a whole list of accounts inside one transaction.
 */
package com.zenlavex.homemate.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlavex.homemate.bo.Account;
import com.zenlavex.homemate.data.DBHelper;
import com.zenlavex.homemate.util.CollectionUtils;
import com.zenlavex.homemate.util.MyLogger;
import com.zenlavex.homemate.util.StringUtil;

import java.util.List;

/**
 * 账号表操作类
 */
public class AccountDao extends AbstractBaseDao<Account> {

    /**
     * Created eagerly. The private constructor sets tableName before any base method can use it.
     */
    private static AccountDao ourInstance = new AccountDao();

    public static AccountDao getInstance() {
        return ourInstance;
    }

    private AccountDao() {
        tableName = "account";
    }

    /**
     * 删除包含指定id的账号
     *
     * @param userId 账号id
     */
    public void delAccount(String userId) {
        // Unlike the other deletes here, there is no empty check on userId.
        deleteData(String.format("%s=?", "userId"), new String[]{userId});
    }

    /**
     * 删除包含指定id的账号
     *
     * @param uid    家庭id
     * @param userId 用户id
     */
    public void delAccount(String uid, String userId) {
        if (!StringUtil.isEmpty(uid)) {
            // "" + userId turns a null userId into the text "null".
            deleteData(String.format("%s=? and %s=?", "uid", "userId"), new String[]{uid, "" + userId});
        }
    }

    /**
     * 删除包含指定账号
     *
     * @param account 用户账号
     */
    public void delAccountByUserName(String account) {
        if (!TextUtils.isEmpty(account)) {
            // The one string is compared with phone, email and userId, so any row where one of
            // them equals it is deleted.
            deleteData(String.format("%s=? or %s=? or %s=?", "phone", "email", "userId"), new String[]{account, account, account});
        }
    }

    /**
     * 将userId的家庭移除
     *
     * @param userId   用户id
     * @param familyId 用户家庭id
     */
    public void deleteFamily(String userId, String familyId) {
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(familyId)) {
            deleteData(String.format("%s=? and %s=?", "userId", "familyId"), new String[]{userId, familyId});
        }
    }

    @Override
    public ContentValues getContentValues(Account account) {
        // Optional fields that are empty are left out, so an update keeps the stored values and an
        // insert leaves those columns unset. familyId, userType, registerType and idc are always
        // written, even when null.
        ContentValues contentValues = getBaseContentValues(account);
        contentValues.put("userId", account.getUserId());
        // 密码不为空才更新
        if (!StringUtil.isEmpty(account.getPassword())) {
            contentValues.put("password", account.getPassword());
        }
        // 手机号不为空才更新
        if (!StringUtil.isEmpty(account.getPhone())) {
            contentValues.put("phone", account.getPhone());
        }
        // 邮箱不为空才更新
        if (!StringUtil.isEmpty(account.getEmail())) {
            contentValues.put("email", account.getEmail());
        }
        contentValues.put("familyId", account.getFamilyId());
        contentValues.put("userType", account.getUserType());
        contentValues.put("registerType", account.getRegisterType());
        contentValues.put("idc", account.getIdc());
        if (!StringUtil.isEmpty(account.getCountry())) {
            contentValues.put("country", account.getCountry());
        }
        if (!StringUtil.isEmpty(account.getState())) {
            contentValues.put("state", account.getState());
        }
        if (!StringUtil.isEmpty(account.getCity())) {
            contentValues.put("city", account.getCity());
        }

        return contentValues;
    }

    @Override
    public Account getSingleData(Cursor cursor) {
        Account account = new Account();
        // The shared base fields are filled by setCommonEnd before the account columns are read.
        setCommonEnd(cursor, account);
        account.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
        account.setPassword(cursor.getString(cursor.getColumnIndex("password")));
        account.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        account.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        account.setFamilyId(cursor.getString(cursor.getColumnIndex("familyId")));
        account.setUserType(cursor.getInt(cursor.getColumnIndex("userType")));
        account.setRegisterType(cursor.getInt(cursor.getColumnIndex("registerType")));
        account.setIdc(cursor.getInt(cursor.getColumnIndex("idc")));
        account.setCountry(cursor.getString(cursor.getColumnIndex("country")));
        account.setState(cursor.getString(cursor.getColumnIndex("state")));
        account.setCity(cursor.getString(cursor.getColumnIndex("city")));

        return account;
    }

    @Override
    public void insertData(Account account) {
        if (account == null) {
            MyLogger.llog().e("AccountDao account is null ~");
            return;
        }
        // userId is the match key. An account with delFlag 1 deletes the stored row, and any other
        // delFlag updates or inserts it.
        super.insertData(account, String.format("%s=? ", "userId"), new String[]{account.getUserId()});
    }

    /**
     * 查询指定用户id的{@link Account}
     *
     * @param userId 用户Id
     * @return {@link Account}
     */
    public Account selAccountByUserId(String userId) {
        return StringUtil.isEmpty(userId) ? null : getData(String.format("%s=?", "userId"), new String[]{userId});
    }


    /**
     * 查询指定账号的{@link Account}
     *
     * @param account 用户账号
     * @return {@link Account}
     */
    public Account selAccountByUserName(String account) {
        // The parentheses keep the three alternatives as one condition if getDelFlagSelect adds
        // more clauses after it.
        return TextUtils.isEmpty(account) ? null : getData(String.format("(%s=? or %s=? or %s=?) ", "phone", "email", "userId"), new String[]{account, account, account});
    }

    /**
     * 修改用户姓名
     *
     * @param userId   用户id
     * @param nickName 用户新昵称
     */
    public void updAccountName(String userId, String nickName) {
        if (!StringUtil.isEmpty(userId) && !StringUtil.isEmpty(nickName)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("userName", nickName);
            // The nickname is stored in the userName column.
            super.updateColumn(contentValues, "userId=? ", new String[]{userId});
        }
    }

    /**
     * 修改对应id用户的邮箱
     *
     * @param userId 用户id
     * @param email  用户新邮箱
     */
    public void updEmailByUserId(String userId, String email) {
        // There are no empty checks, so a null email is written as null.
        ContentValues contentValues = new ContentValues();
        contentValues.put("email", email);
        super.updateColumn(contentValues, "userId=? ", new String[]{userId});
    }

    /**
     * 修改对应id用户的电话
     *
     * @param userId 用户id
     * @param phone  用户新手机号码
     */
    public void updPhoneByUserId(String userId, String phone) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("phone", phone);
        super.updateColumn(contentValues, "userId=? ", new String[]{userId});
    }

    /**
     * 更新登录返回的账号列表accounts
     *
     * @param accounts 账号列表
     */
    public void updLoginAccounts(List<Account> accounts) {
        if (CollectionUtils.isEmpty(accounts)) {
            MyLogger.commLog().w("accounts is empty.");
        } else {
            // Each account is keyed by its userId. An existing row is deleted when delFlag is 1
            // and updated otherwise, and a missing row is inserted with only these five columns.
            String selection = String.format("%s=?", "userId");
            synchronized (DBHelper.LOCK) {
                try {
                    beginTransaction();
                    for (Account account : accounts) {
                        String[] selectionArg = new String[]{account.getUserId()};
                        ContentValues value = new ContentValues();
                        value.put("userName", account.getUserName());
                        value.put("phone", account.getPhone());
                        value.put("email", account.getEmail());
                        value.put("userId", account.getUserId());
                        value.put("delFlag", account.getDelFlag());
                        // updateData takes DBHelper.LOCK again, which reentrancy allows, and
                        // catches its own errors, so the loop carries on past a failed account.
                        super.updateData(account, value, selection, selectionArg);
                    }
                } finally {
                    endTransaction();
                }
            }
        }
    }

    /**
     * 根据账号更新密码
     *
     * @param account     账号
     * @param newPassword 新密码
     */
    public void updPassword(String account, String newPassword) {
        if (StringUtil.isEmpty(account)) {
            MyLogger.commLog().w("updPassword()-userName is empty.");
        } else {
            // The account is lowercased before matching, for example "Abc" becomes "abc". SQLite
            // '=' on text is case-sensitive by default, so stored values with capital letters will
            // not match.
            String currentAccount = account.toLowerCase();
            String selection = String.format("%s=? or %s=? or %s=?", "phone", "email", "userId");
            String[] selectionArg = new String[]{currentAccount, currentAccount, currentAccount};
            ContentValues contentValues = new ContentValues();
            contentValues.put("password", newPassword);
            super.updateColumn(contentValues, selection, selectionArg);
        }
    }
}
