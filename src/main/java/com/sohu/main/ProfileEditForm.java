package com.sohu.main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import com.sohu.network.HttpFetcher;
import com.sohu.widget.CheckBox;
import com.sohu.widget.ChoiceItem;
import com.sohu.widget.Component;
import com.sohu.widget.ImageLabel;
import com.sohu.widget.ItemListCanvas;
import com.sohu.widget.SelectionGroup;

/**
 * Screen for editing the signed-in user's real name, gender, email and mobile, and sending the
 * changes to the server.
 */
public class ProfileEditForm extends ItemListCanvas implements CommandListener,HttpFetcher.FetchCallback
{
	private Command backCommand,changeCommand,classMessageCommand,
	memberCardCommand,classAlbumCommand,smsGroupCommand,otherClassCommand,renameLogoutCommand;
	private ImageLabel realNameLabel,genderLabel,emailLabel,mobileLabel;
	private ChoiceItem realNameField,emailField,mobileField;
	private SendingScreen loadingScreen;
	private Displayable previousScreen;
	private SelectionGroup genderGroup;
	private CheckBox maleOption,femaleOption;
	
	public ProfileEditForm(Displayable previousScreen,String userSex,String userEmail,String userMobile,String realName)
	{
		this.previousScreen = previousScreen;
		//init realName field
		realNameLabel = new ImageLabel(null,null,"真实姓名:");
		realNameLabel.setTop(Component.VIEW_TOP,3);
		realNameLabel.setLeft(Component.VIEW_LEFT,2);
		append(realNameLabel);
		realNameField = new ChoiceItem("",Graphics.RIGHT);
		realNameField.setLeft(Component.PREVIOUS_RIGHT,5);
		realNameField.setTop(Component.PREVIOUS_TOP,-3);
		realNameField.setText(realName);
		append(realNameField);
		//init gender field
		genderLabel = new ImageLabel(null,null,"性别:");
		genderLabel.setTop(Component.PREVIOUS_BOTTOM,5);
		genderLabel.setLeft(Component.VIEW_LEFT,2);
		append(genderLabel);
		genderGroup = new SelectionGroup(2);
		maleOption = new CheckBox("男");
		maleOption.setLeft(Component.PREVIOUS_RIGHT,2);
		maleOption.setTop(Component.PREVIOUS_TOP,0);
		append(maleOption);
		genderGroup.add(maleOption);
		femaleOption = new CheckBox("女");
		femaleOption.setLeft(Component.PREVIOUS_RIGHT,2);
		femaleOption.setTop(Component.PREVIOUS_TOP,0);
		append(femaleOption);
		genderGroup.add(femaleOption);
		// Only "女" checks the female box; any other value leaves both boxes unchecked. A null
		// userSex throws here.
		if(userSex.equals("女"))
			femaleOption.setChecked(true);
		//init email field
		emailLabel = new ImageLabel(null,null,"邮件地址:");
		emailLabel.setLeft(Component.VIEW_LEFT,2);
		emailLabel.setTop(Component.PREVIOUS_BOTTOM,5);
		append(emailLabel);
		emailField = new ChoiceItem("",Graphics.RIGHT);
		emailField.setLeft(Component.PREVIOUS_RIGHT,5);
		emailField.setTop(Component.PREVIOUS_TOP,-3);
		emailField.setText(userEmail);
		append(emailField);
		//init mobile field
		mobileLabel = new ImageLabel(null,null,"移动电话:");
		mobileLabel.setTop(Component.PREVIOUS_BOTTOM,5);
		mobileLabel.setLeft(Component.VIEW_LEFT,2);
		append(mobileLabel);
		mobileField = new ChoiceItem("",Graphics.RIGHT);
		mobileField.setLeft(Component.PREVIOUS_RIGHT,5);
		mobileField.setTop(Component.PREVIOUS_TOP,-3);
		mobileField.setText(userMobile);
		append(mobileField);
		//init commands
		this.setCommandListener(this);
		backCommand = new Command("返回",Command.BACK,1);
		this.addCommand(backCommand);
		changeCommand = new Command("更改",Command.OK,1);
		this.addCommand(changeCommand);
		classMessageCommand = new Command("班级留言",Command.ITEM,1);
		this.addCommand(classMessageCommand);
		memberCardCommand = new Command("成员名片",Command.ITEM,1);
		this.addCommand(memberCardCommand);
		classAlbumCommand = new Command("班级相册",Command.ITEM,1);
		this.addCommand(classAlbumCommand);
		smsGroupCommand = new Command("短信群发",Command.ITEM,1);
		this.addCommand(smsGroupCommand);
		otherClassCommand = new Command("其他班级列表",Command.ITEM,1);
		this.addCommand(otherClassCommand);
		renameLogoutCommand = new Command("换名登陆",Command.ITEM,1);
		this.addCommand(renameLogoutCommand);
	}

	public void commandAction(Command command,Displayable displayable)
	{
		if(command==backCommand)
		{
			AlumniMIDlet.showScreen(previousScreen);
		}
		else if(command==changeCommand)
		{
			loadingScreen = new SendingScreen();
			AlumniMIDlet.showScreen(loadingScreen);
			HttpFetcher httpFetcher = new HttpFetcher();
			StringBuffer buf = new StringBuffer();
			// The field texts are percent-encoded, so an '&', '=' or space entered by the user stays
			// inside its value. The sex parameter is the group's selected index, so its value
			// depends on the order the boxes were added: male first, female second.
			buf.append("/kjava/self_upload.jsp?sid=").append(AlumniMIDlet.sessionId).append("&").
				append("sex=").append(genderGroup.getSelectedIndex()).append("&").
				append("email=").append(HttpFetcher.encode(emailField.getText())).append("&").
				append("mobile=").append(HttpFetcher.encode(mobileField.getText())).append("&").
				append("realname=").append(HttpFetcher.encode(realNameField.getText()));
			// The loading screen stays up until onConnected or onError shows another screen.
			httpFetcher.fetch(buf.toString(),this);
		}
		// The feature commands do what the main menu's matching entries do.
		else if(command==classMessageCommand)
			showClassList(1);
		else if(command==memberCardCommand)
			showClassList(2);
		else if(command==classAlbumCommand)
			showClassList(3);
		else if(command==smsGroupCommand)
			showClassList(4);
		else if(command==otherClassCommand)
			AlumniMIDlet.showScreen(new AlumniListScreen());
		else if(command==renameLogoutCommand)
		{
			// Forget the session and the classes that login filled.
			AlumniMIDlet.sessionId = null;
			AlumniMIDlet.classes.removeAllElements();
			AlumniMIDlet.showScreen(new LoginForm());
		}
	}
	
	/**
	 * Shows the class list, whose enter command opens the feature at the given main-menu index.
	 */
	private void showClassList(int feature)
	{
		AlumniMIDlet.feature = feature;
		AlumniMIDlet.showScreen(new AlumniListScreen());
	}
	
	public void onError()
	{
		showError("修改个人资料出错");
	}
	
	/**
	 * The response starts with a direction byte, a status byte and a 4-byte big-endian body
	 * length, then the body. A status byte of 0x2b means success; any other value means the body
	 * carries the message between <err> and </err>.
	 */
	public void onConnected(HttpConnection connection)
	{
		try
		{
			// Any status other than HTTP_OK shows the generic message.
			if(connection.getResponseCode()==HttpConnection.HTTP_OK)
			{
				DataInputStream dis = connection.openDataInputStream();
				dis.readByte(); // The direction byte is unused.
				byte status = dis.readByte();
				int length = dis.readInt();
				byte[] body = readBody(dis,length);
				dis.close();
				String text = new String(body).trim();
				if(status==0x2b)
				{
					AlumniMIDlet.showScreen(AlumniMIDlet.mainMenu);
				}
				else
				{
					int start = text.indexOf("<err>");
					int end = text.indexOf("</err>");
					// If either tag is missing, indexOf returns -1 and substring throws. The catch
					// below then shows the generic message.
					showError(text.substring(start+"<err>".length(),end));
				}
			}
			else
			{
				onError();
			}
		}
		catch(Exception ex)
		{
			showError("修改个人资料出错");
		}
	}
	
	private void showError(String msg)
	{
		ErrorForm error = new ErrorForm(this,msg);
		AlumniMIDlet.showScreen(error);
	}
	
	/**
	 * Reads exactly length bytes, since a single read may return fewer than asked. Each read is
	 * capped at 1024 bytes and at what is left. For example, 2500 bytes take at least three reads:
	 * 1024, 1024, 452.
	 */
	private static byte[] readBody(DataInputStream dis,int length) throws IOException
	{
		// A negative length read from the header is rejected instead of leaving the loop and
		// returning an empty body.
		if(length<0)
			throw new IOException("invalid body length");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int remaining = length;
		while(remaining>0)
		{
			int n = dis.read(chunk,0,Math.min(chunk.length,remaining));
			// The stream ending before length bytes arrive throws instead of looping forever on
			// -1.
			if(n<0)
				throw new EOFException();
			out.write(chunk,0,n);
			remaining -= n;
		}
		return out.toByteArray();
	}
}
