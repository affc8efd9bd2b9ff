/*
 * Shows a two-entry settings list; entering the first entry shows a sending screen and fetches the
 * user's profile with the session id, and the fetcher then calls onConnected or onError. A success
 * status parses the body into a UserProfile shown in a ProfileScreen. Any other outcome shows an
 * error form whose screen to return to is this list.
 */
package com.sohu.main;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import com.sohu.model.UserProfile;
import com.sohu.network.HttpFetcher;

public class SettingsList extends List implements CommandListener,HttpFetcher.FetchCallback
{
	private SendingScreen loadingScreen;
	
	public SettingsList()
	{
		super("设置",List.IMPLICIT);
		append("个人资料",null);
		append("星级会员",null);
		this.setCommandListener(this);
		addCommand(new Command("返回",Command.BACK,1));
		addCommand(new Command("进入",Command.OK,1));
	}
	
	public void commandAction(Command command,Displayable displayable)
	{
		// Commands are told apart by their type rather than by identity, so any BACK command
		// returns to the main menu.
		switch(command.getCommandType())
		{
			case Command.BACK:
				AlumniMIDlet.showScreen(AlumniMIDlet.mainMenu);
				break;
			case Command.OK:
				// Indexes 0 and 1 follow the append order in the constructor; any other index does
				// nothing.
				switch(this.getSelectedIndex())
				{
					case 0:
						loadingScreen = new SendingScreen();
						AlumniMIDlet.showScreen(loadingScreen);
						HttpFetcher httpFetcher = new HttpFetcher();
						StringBuffer buf = new StringBuffer();
						buf.append("/kjava/self_view.jsp?sid=").append(AlumniMIDlet.sessionId);
						httpFetcher.fetch(buf.toString(),this);
						break;
					case 1:
						AlumniMIDlet.showScreen(new VipUpgradeScreen(this));
						break;
				}
				break;
		}
	}
	
	public void onError()
	{
		showError("获得个人资料出错");
	}
	
	public void onConnected(HttpConnection connection)
	{
		try
		{
			if(connection.getResponseCode()==HttpConnection.HTTP_OK)
			{
				DataInputStream dis = connection.openDataInputStream();
				dis.readByte(); // The direction byte is unused.
				byte status = dis.readByte();
				int length = dis.readInt();
				byte[] body = readBody(dis,length);
				dis.close();
				String text = new String(body).trim();
				// The response is a direction byte, a status byte, a 4-byte big-endian body length
				// and then the body; 0x2b marks success.
				if(status==0x2b)
				{
					UserProfile profile = new UserProfile();
					profile.parse(text);
					// The loading screen reference is dropped and a collection is requested before
					// the profile screen is built.
					loadingScreen = null;
					System.gc();
					AlumniMIDlet.showScreen(new ProfileScreen(this,profile));
				}
				else
				{
					// If </err> is missing, substring throws and the catch shows the generic
					// message.
					int start = text.indexOf("<err>");
					int end = text.indexOf("</err>");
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
			showError("获得个人资料出错");
		}
	}
	
	private void showError(String msg)
	{
		ErrorForm error = new ErrorForm(this,msg);
		AlumniMIDlet.showScreen(error);
	}
	
	/**
	 * Loops because read may return fewer bytes than asked, taking at most 1024 at a time; a
	 * length of 0 gives an empty array.
	 */
	private static byte[] readBody(DataInputStream dis,int length) throws IOException
	{
		if(length<0)
			throw new IOException("invalid body length");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		int remaining = length;
		while(remaining>0)
		{
			int n = dis.read(chunk,0,Math.min(chunk.length,remaining));
			if(n<0)
				throw new EOFException();
			out.write(chunk,0,n);
			remaining -= n;
		}
		return out.toByteArray();
	}
}
